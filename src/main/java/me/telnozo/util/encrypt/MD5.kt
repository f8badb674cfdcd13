/*
 * Each signed digest byte is formatted by %02x as two digits, for example -1 as ff, and all the
 * pairs are joined into one string.
 */
package me.telnozo.util.encrypt

import java.security.MessageDigest

object MD5 {
    /** 32位小写的MD5 */
    fun getMD5Code(str: String): String =
            MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
