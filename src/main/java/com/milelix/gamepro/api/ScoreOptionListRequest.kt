/*
 * Fetches the score option list, returning data when the code is 0 and throwing ApiException
 * otherwise or when data is null.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.ScoreOptionBean

internal suspend fun scoreOptionListRequest(): List<ScoreOptionBean> {
    val bean = HttpApi.apiService.getScoreOptionList()
    if (bean.code == 0) {
        if (bean.data == null)
            throw ApiException(-1, "数据为空")
        else
            return bean.data!!
    }
    throw ApiException(bean.code, bean.msg)
}
