/*
 * Logs the user out on the server, throwing ApiException for any nonzero code.
 */
package com.milelix.gamepro.api

suspend fun userLoginOut() {
    val apiBean = HttpApi.apiService.userLoginOut()
    return when (apiBean.code) {
        0 -> {

        }
        else -> throw ApiException(apiBean.code, apiBean.msg)
    }
}
