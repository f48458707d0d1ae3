/*
 * Runs the downScore request on the IO dispatcher and returns the raw ApiBean unchecked, so
 * callers must inspect its code.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.ApiBean
import com.milelix.gamepro.bean.CoinBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downScore(machineId: String, agentType: String): ApiBean<CoinBean> {
    return withContext(Dispatchers.IO) {
        HttpApi.apiService.downScore(machineId, agentType)
    }
}
