/*
 * Requests a score top-up for this device and reloads member info only when code 0 returns a
 * positive amount.
 */
package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SplitGamePlayActivity.requestScoreUp(amount: Int) {
        try {
            val amountBean = HttpApi.getData(DefaultContext.DEVICE_ID, "2", amount, 2)
            if (amountBean!!.code == 0) {
                val coinBean = amountBean.data!!
                if (coinBean.amount > 0) {
                    sharedViewModel.loadMemberInfo()
                }
            }
        } catch (e: Exception) {
            // This also catches the NullPointerException from a null response or null data, so
            // those paths show the toast too.
            LogUtils.e("上分失败：${e.message}")
            // 主线程显示错误
            withContext(Dispatchers.Main) {
                showScoreFailureToast()
            }
        }
    }
