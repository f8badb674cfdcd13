/*
 * Returns one id per install. The first call stores a random UUID without dashes, 32 hex
 * characters, in private SharedPreferences, and later calls read that value back. A null context
 * gives null.
 */
package me.telnozo.util

import android.content.Context
import java.util.UUID

/**
 * 本机唯一标识：首次生成UUID并保存，之后一直使用它
 */
object SingleDeviceIdHelper {

    private const val PREFS = "single_device_id"
    private const val KEY_UUID = "uuid"

    fun getUUID(context: Context?): String? {
        if (context == null) return null
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        var uuid = prefs.getString(KEY_UUID, null)
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "")
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the value, so an immediate second call returns the same id.
            prefs.edit().putString(KEY_UUID, uuid).apply()
        }
        return uuid
    }
}
