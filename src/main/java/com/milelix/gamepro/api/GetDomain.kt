/*
 * Looks up a machine's domain through apiConnectService, not apiService, on the IO dispatcher,
 * throwing ApiException unless code is 0 with data.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.DomainBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDomain(machineId: String): DomainBean {
    return withContext(Dispatchers.IO) {
        val apiResp = HttpApi.apiConnectService.getDomain(machineId)
        if (apiResp.code == 0) {
            apiResp.data ?: throw ApiException(-1, "数据为空")
        } else {
            throw ApiException(apiResp.code, apiResp.msg)
        }
    }
}
