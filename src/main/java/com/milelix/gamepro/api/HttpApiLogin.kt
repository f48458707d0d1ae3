/*
 * Logs in with phone, password and machine id, returning the TokenBean from a code-0 response.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.TokenBean

suspend fun login(phone: String, password: String, machineId: String): TokenBean {
    val apiBean = HttpApi.apiService.login(phone, password, machineId)

    return when (apiBean.code) {
        // A nonzero code, or code 0 with no data, surfaces as an ApiException instead of a token.
        0 -> apiBean.data ?: throw ApiException(-1, "数据为空")
        else -> throw ApiException(apiBean.code, apiBean.msg)
    }
}
