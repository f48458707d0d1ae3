/*
 * Asks whether the ranking should be shown, returning the unwrapped RankingShowBean or throwing
 * ApiException.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.RankingShowBean

suspend fun isShowRank(): RankingShowBean {
    val apiBean = HttpApi.apiService.isShowRank()

    return when (apiBean.code) {
        0 -> apiBean.data ?: throw ApiException(-1, "数据为空")
        else -> throw ApiException(apiBean.code, apiBean.msg)
    }
}
