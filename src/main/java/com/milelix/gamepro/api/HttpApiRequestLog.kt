/*
 * Sends a log entry made of a machine id and an amount. Success yields nothing, and failure throws
 * ApiException.
 */
package com.milelix.gamepro.api

suspend fun requestLog(machineId: String, amount: Int) {

    val apiBean = HttpApi.apiService.requestLog(machineId, amount)
    return when (apiBean.code) {
        0 -> {

        }
        else -> throw ApiException(apiBean.code, apiBean.msg)
    }
}
