/*
 * Hides the status and navigation bars of an activity's window through the AndroidX insets
 * controller, so that a swipe from the screen edge brings them back only for a moment.
 */
package com.milelix.gamepro.util

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 系统栏工具
 */
object SystemUiUtils {

    /**
     * 隐藏状态栏和导航栏（沉浸式，从边缘滑动时临时显示）
     */
    fun hideSystemBars(activity: Activity) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
