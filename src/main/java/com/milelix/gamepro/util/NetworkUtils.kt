/*
 * Reports whether an active network exists and is connected, using the deprecated NetworkInfo. No
 * active network gives false.
 */
package com.milelix.gamepro.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络状态工具
 */
object NetworkUtils {

    /**
     * 当前是否有已连接的网络
     */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
