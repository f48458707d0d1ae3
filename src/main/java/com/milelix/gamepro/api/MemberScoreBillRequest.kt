/*
 * Fetches the member score bill and unwraps its payload, turning a nonzero code or missing data
 * into ApiException.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.DetailBean
import com.milelix.gamepro.bean.DetailListBean

internal suspend fun memberScoreBillRequest(): DetailBean<List<DetailListBean>> {
    // The only argument is fixed at 999.
    val bean = HttpApi.apiService.getMemberScoreBill(999)
    if (bean.code == 0) {
        if (bean.data == null)
            throw ApiException(-1, "数据为空")
        else
            return bean.data!!
    }
    throw ApiException(bean.code, bean.msg)
}
