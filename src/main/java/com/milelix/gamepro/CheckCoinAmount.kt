/*
 * Asks HttpApi for coin data tied to this device's ID and, when the code is zero and the amount is
 * positive, reloads member info through memberViewModel.
 */
package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Network failures and missing data are caught below; nonzero response codes
 * are silently ignored.
 */
suspend fun MainActivity.checkCoinAmount(coin: Int) {
    try {
        val coinReq = HttpApi.getData(
            DefaultContext.DEVICE_ID,
            "2",
            coin,
            2
        )
        if (coinReq.code == 0) {
            val coinBean = coinReq.data
            // Zero or negative amounts leave member info unchanged.
            if (coinBean.amount>0){
                memberViewModel.loadMemberInfo()
            }
        }
    } catch (e: Exception) {
        LogUtils.e("上分失败："+e.message)
        // Runs the failure display on the main dispatcher, whatever context the caller used.
        withContext(Dispatchers.Main) {
            showScoreFailure()
        }
    }
}
