/*
 * A null string, or one made only of whitespace, counts as empty.
 */
package me.telnozo.util

object StringUtil {
    fun isEmpty(str: String?) = str == null || str.trim().isEmpty()
}
