/*
 * Opens the login screen and finishes this activity, leaving server and stored login state
 * untouched.
 */
package com.milelix.gamepro

import android.content.Intent
import com.milelix.gamepro.util.LogUtils

internal fun MainActivity.returnToLogin() {
    try {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    } catch (e: Exception) {
        LogUtils.e("退出登录失败")
    }
}
