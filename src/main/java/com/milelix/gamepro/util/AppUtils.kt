/*
 * Reads the version name and version code from PackageManager. On failure it logs and returns
 * nulls, which the two getters turn into "" and 0. Every getter call queries the package manager
 * again.
 */
package com.milelix.gamepro.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * 应用版本信息
 */
object AppUtils {

    /**
     * @return first 为版本名（versionName），second 为版本号（versionCode）
     */
    fun getAppVersionInfo(context: Context): Pair<String?, String?> {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // PackageInfoCompat returns the code as a long on both old and new platforms. It is
            // stored as a string, so getVersionCode parses it back.
            Pair(info.versionName, PackageInfoCompat.getLongVersionCode(info).toString())
        } catch (e: Exception) {
            LogUtils.e("获取版本信息失败：" + e.message)
            Pair(null, null)
        }
    }

    fun getVersionName(context: Context): String = getAppVersionInfo(context).first ?: ""

    fun getVersionCode(context: Context): Long = getAppVersionInfo(context).second?.toLongOrNull() ?: 0L
}
