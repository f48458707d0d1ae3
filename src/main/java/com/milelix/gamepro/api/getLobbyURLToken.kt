/*
 * Fetches a lobby token for the given type on the IO dispatcher and unwraps it into a
 * PlayRealGameBean, or throws ApiException.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.PlayRealGameBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getLobbyURLToken(type : String): PlayRealGameBean = withContext(Dispatchers.IO) {
    val apiBean = HttpApi.apiService.getLobbyURLToken(type)
    if (apiBean.code == 0) {
        // A response with code 0 but null data still fails, with code -1.
        if (apiBean.data != null) {
            apiBean.data
        } else throw ApiException(-1, "数据为空")
    } else {
        throw ApiException(apiBean.code, apiBean.msg)
    }
}
