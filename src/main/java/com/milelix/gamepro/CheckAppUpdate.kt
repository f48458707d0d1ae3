/*
 * Asks the server about an update for this device; a non-zero code shows nothing, otherwise the
 * dialog opens on the main thread, and errors are only logged.
 */
package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.checkAppUpdate() {
    try {
        val updateBean = HttpApi.appUpdate(DefaultContext.DEVICE_ID)
        if (updateBean.code != 0) {
            return
        }
        withContext(Dispatchers.Main) {
            showUpdateDialog(updateBean)
        }
    } catch (e: Exception) {
        LogUtils.e("升级失败")
    }
}
