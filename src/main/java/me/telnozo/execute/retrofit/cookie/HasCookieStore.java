/*
 * Lets an object expose the CookieStore it uses through a single getter.
 */
package me.telnozo.execute.retrofit.cookie;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
