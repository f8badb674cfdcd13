/*
 * Encrypts text with 3DES and returns Base64 without line breaks, and decodes such Base64 text
 * back to plain text. Each call builds a new Cipher. getSecretKey takes the first 24 hex
 * characters of a string's MD5, which give 24 UTF-8 bytes, the key length DESede needs.
 */
package me.telnozo.util.encrypt

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 3DES(DESede/ECB/PKCS5Padding)加解密，密文为Base64
 */
object DES3 {

    private const val ALGORITHM = "DESede/ECB/PKCS5Padding"

    /** 由设备id得出24位密钥 */
    fun getSecretKey(did: String): String = MD5.getMD5Code(did).substring(0, 24)

    fun encode(plainText: String, secretKey: String): String =
            Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, secretKey).doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    fun decode(encryptText: String, secretKey: String): String =
            String(cipher(Cipher.DECRYPT_MODE, secretKey).doFinal(Base64.decode(encryptText, Base64.DEFAULT)), Charsets.UTF_8)

    /**
     * A Cipher object is not thread-safe, so building one per call lets encode and decode run on
     * any thread.
     */
    private fun cipher(mode: Int, secretKey: String): Cipher =
            Cipher.getInstance(ALGORITHM).apply { init(mode, SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "DESede")) }
}
