/*
 * Requests to start a game by id, type and screen, returning the PlayGameBean from a code-0
 * response.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.PlayGameBean

suspend fun toPlayGame(id: Int, type: String, screen: Int): PlayGameBean {
    val apiBean = HttpApi.apiService.toPlayGame(id, type, screen)

    return when (apiBean.code) {
        // Missing data on success becomes an ApiException with code -1.
        0 -> apiBean.data ?: throw ApiException(-1, "数据为空")
        else -> throw ApiException(apiBean.code, apiBean.msg)
    }
}
