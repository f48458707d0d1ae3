/*
 * Sends the getData request on the IO dispatcher and hands back the raw ApiBean without checking
 * its code.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.ApiBean
import com.milelix.gamepro.bean.CoinBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getData( machineId: String, currencyType: String,
                     amount: Int,
                     upscoreType: Int): ApiBean<CoinBean> {
    return withContext(Dispatchers.IO) {
        HttpApi.apiService.getData(machineId, currencyType, amount, upscoreType)
    }
}
/**
 * Same request with an added uuid, which this overload forwards as the fifth argument.
 */
suspend fun getData( machineId: String, currencyType: String,
                     amount: Int,
                     upscoreType: Int,uuid: String): ApiBean<CoinBean> {
    return withContext(Dispatchers.IO) {
        HttpApi.apiService.getData(machineId, currencyType, amount, upscoreType,uuid)
    }
}
