/*
 * Common request fields, filled once when each object is built. They read DeviceInfoUtils, so
 * DeviceInfoUtils.onCreate must run first, or the versionCode lookup throws on its null context.
 */
package me.telnozo.model.base

import java.io.Serializable

import me.telnozo.util.DeviceInfoUtils
import me.telnozo.util.conf.json

/**
 *  请求公共参数
 */
open class BaseReq : Serializable {
    /**
     * 标识
     */
    protected var biaoshi: String = "android"

    /**
     * 时间戳 (13位)
     */
    protected var timestamp: Long = System.currentTimeMillis()
    /**
     * 应用版本号 (versionCode)
     */
    protected var versionCode: String = "${DeviceInfoUtils.get().versionCode}"
    /**
     * 设备唯一标识
     */
    protected var IEMI: String = DeviceInfoUtils.get().deviceId

    override fun toString(): String {
        return json()
    }
}
