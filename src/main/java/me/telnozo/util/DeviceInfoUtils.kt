/*
 * Gives device and app details through one shared instance held by an enum. onCreate stores a
 * Context, and the getters that use context!! throw until it has run. Each getter computes its
 * value afresh on every read, from Build, display metrics, the package manager or the network
 * interfaces. It stores nothing beyond that context.
 */
package me.telnozo.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import java.net.Inet6Address
import java.net.NetworkInterface
import java.net.SocketException

open class DeviceInfoUtils private constructor() {

    /**
     * The enum's single constant creates the instance once, when the enum class is first used.
     */
    enum class INSTANCE {
        SINGLETON;

        var instance: DeviceInfoUtils = DeviceInfoUtils()
    }

    private var context: Context? = null

    /**
     * Uses the helper's UUID only when it is non-null and longer than 8 characters, and otherwise
     * returns the fixed default.
     */
    val deviceId: String
        get() {
            var DEVICE_ID = "1234567890"
            val uuid = SingleDeviceIdHelper.getUUID(context)
            if (uuid != null && uuid.length > 8) {
                DEVICE_ID = uuid
            }
            return DEVICE_ID
        }

    val IEMI: String?
        get() {
            val tm = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm.deviceId
        }

    //操作系统
    val os: String
        get() = "Android" + Build.VERSION.RELEASE

    //品牌名称
    val manufacturer: String
        get() = Build.MANUFACTURER

    //机型型号
    val model: String
        get() = Build.MODEL

    //cpu型号
    val cpuModel: String
        get() = Build.HARDWARE

    //屏幕分辨率
    val screenRatio: String
        get() {
            val dm = context!!.resources.displayMetrics
            val screenWidth = dm.widthPixels
            val screenHeight = dm.heightPixels
            // For example, a 1080 by 1920 display gives "1080X1920".
            return screenWidth.toString() + "X" + screenHeight
        }

    //屏幕宽度
    val screenWidth: Float
        get() = context!!.resources.displayMetrics.widthPixels.toFloat()

    //屏幕像素密度
    val screenDensity: String
        get() {
            val dm = context!!.resources.displayMetrics
            val density = dm.densityDpi
            return density.toString() + "DPI"
        }

    //应用VersionName
    val versionName: String
        get() {
            try {
                // Returns an empty string if the package lookup fails.
                return context!!.packageManager.getPackageInfo(context!!.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return ""
            }

        }

    //应用VersionCode
    val versionCode: Int
        get() {
            try {
                // Falls back to 1 if the package lookup fails.
                return context!!.packageManager.getPackageInfo(context!!.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return 1
            }

        }

    //IP地址
    val ip: String
        get() {
            // Returned unchanged when no interface has a non-loopback IPv4 address or when listing
            // the interfaces throws.
            var hostIp = "0.0.0.0"
            try {
                val nis = NetworkInterface.getNetworkInterfaces()
                while (nis.hasMoreElements()) {
                    val ni = nis.nextElement()
                    val ias = ni.inetAddresses
                    while (ias.hasMoreElements()) {
                        val ia = ias.nextElement()
                        if (ia is Inet6Address) {
                            continue  //ipv6 ignore
                        }
                        val ip = ia.hostAddress
                        if ("127.0.0.1" == ip) {
                            continue//ipv4 ignore 本地回导 地址
                        }
                        hostIp = ia.hostAddress
                        //每个网卡只取第一个IPv4地址
                        break
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            return hostIp
        }

    val mac: String
        get() = "00:00:00:00:00:00"

    companion object {

        /**
         * Must be called before any context-based getter, and each call replaces the stored
         * context.
         */
        fun onCreate(context: Context) {
            get().context = context
        }

        fun get(): DeviceInfoUtils {
            return INSTANCE.SINGLETON.instance
        }
    }
}
