/*
 * Wraps PackageManager and activity-start calls for working with APKs: opening an APK file in the
 * system's package viewer, launching an installed app, reading the package name from an APK under
 * the external storage "msjw" folder, and checking whether a package is installed. The methods do
 * not depend on each other. All of them use the held context except isAvailable, which uses the
 * context passed to it.
 */
package me.telnozo.util.encrypt

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import me.telnozo.util.conf.toast
import java.io.File

class FileUtils(var context: Context){
    /**
     * The APK MIME type sends the ACTION_VIEW intent to a handler for package archives.
     * FLAG_ACTIVITY_NEW_TASK is needed when the held context is not an Activity.
     */
    fun openFile(file: File) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    fun startApp(packageName: String) {
        // This returns null when the package is not installed or has no launcher activity, and a
        // toast is shown instead.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (null != intent) {
            context.startActivity(intent)
        } else {
            context.toast("该功能未开放，敬请期待")
        }
    }

    /**
     * Reads <external storage>/msjw/<filename>.apk, so "demo" becomes .../msjw/demo.apk. A
     * NullPointerException is thrown when the archive cannot be parsed or has no application info,
     * so callers must handle it.
     */
    fun getPackageName(filename: String): String {
        var packageName: String? = null
        val pm = context.packageManager

        val info = pm.getPackageArchiveInfo(Environment.getExternalStorageDirectory().absolutePath + "/msjw/" + filename + ".apk",
                PackageManager.GET_ACTIVITIES)
        if (info != null) {
            val appInfo = info.applicationInfo
            if (appInfo == null) {
                throw NullPointerException()
            }

            packageName = appInfo.packageName
        }

        if (packageName == null) {
            throw NullPointerException()
        }

        return packageName
    }

    /**
     * Collects the names of all installed packages and then tests membership, using the parameter
     * context rather than the field.
     */
    fun isAvailable(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        //获取所有已安装程序的包信息
        val packageInfos = packageManager
                .getInstalledPackages(0)
        val packageNames: MutableList<String> = ArrayList()

        if (null != packageInfos) {
            for (i in 0..packageInfos.size - 1) {
                val packName = packageInfos[i].packageName
                packageNames.add(packName)
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName)
    }
}
