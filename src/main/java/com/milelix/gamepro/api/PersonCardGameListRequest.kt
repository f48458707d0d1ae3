/*
 * Fetches the person card game list; a nonzero code is rethrown with the server's code and msg,
 * and null data throws code -1.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.RealGameBean

internal suspend fun personCardGameListRequest():List<RealGameBean> {
    val bean = HttpApi.apiService.getPersonCardGameList()
    if (bean.code == 0) {
        if (bean.data == null)
            throw ApiException(-1, "数据为空")
        else
            return bean.data!!
    }
    throw ApiException(bean.code, bean.msg)
}
