/*
 * Fetches games for the given type, cateId, pageNum, pageSize and hot values on the IO dispatcher,
 * returning GameListBean or throwing ApiException.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.GameListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getGameList(
    type: Int,
    cateId: Int,
    pageNum: Int,
    pageSize: Int,
    hot: Int
): GameListBean {
    return withContext(Dispatchers.IO) {
        val apiResp = HttpApi.apiService.getGameList(type, cateId, pageNum, pageSize, hot)
        if (apiResp.code == 0) {
            apiResp.data ?: throw ApiException(-1, "数据为空")
        } else {
            // The server's own code and message are kept in the exception.
            throw ApiException(apiResp.code, apiResp.msg)
        }
    }
}
