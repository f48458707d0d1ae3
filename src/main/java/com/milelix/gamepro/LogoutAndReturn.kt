/*
 * Logs out on the server, clears stored login state and opens the login screen; a throwing step
 * skips the rest and is logged.
 */
package com.milelix.gamepro

import android.content.Intent
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.PrefsManagerUtils

internal suspend fun MainActivity.logoutAndReturn() {
    try {
        HttpApi.userLoginOut()
        PrefsManagerUtils.loginOut()
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    } catch (e: Exception) {
        LogUtils.e("退出登录失败")
    }
}
