/*
 * Switches server line: sets the interceptor host, stores the push URL (empty when null), clears
 * stored login, and reopens the login screen; failures are only logged.
 */
package com.milelix.gamepro

import android.content.Intent
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.PrefsManagerUtils
import com.milelix.gamepro.api.InterceptorHolder

internal fun MainActivity.switchLine(host: String, pushUrl: String?) {
    try {
        InterceptorHolder.setHost(host)
        EncryptedPrefsManager.putString("pushUrl", pushUrl ?: "")
        PrefsManagerUtils.loginOut()
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    } catch (e: Exception) {
        LogUtils.e("切換線路失败")
    }
}
