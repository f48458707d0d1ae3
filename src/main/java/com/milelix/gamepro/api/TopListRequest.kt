/*
 * Fetches the ranking list for a type and date.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.RankingListBean

internal suspend fun topListRequest(type:String,date:String): RankingListBean? {
    val bean = HttpApi.apiService.getTopList(type,date)
    if (bean.code == 0) {
        // Unlike the other requests here, null data is returned as is rather than thrown.
        return bean.data
    } else {
        throw ApiException(bean.code, bean.msg)
    }
}
