/*
 * Declares an empty class with no fields or methods.
 */
package net.dalvitor.fishing.utils;

public class LocListener {
}
