/*
 * Fetches the game platform list on the IO dispatcher; a nonzero code rethrows the server's code
 * and message, and null data throws code -1.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.GameTypeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getGamePlatform(): List<GameTypeBean> {
    return withContext(Dispatchers.IO) {
        val apiResp = HttpApi.apiService.getGamePlatform()
        if (apiResp.code == 0) {
            apiResp.data ?: throw ApiException(-1, "数据为空")
        } else {
            throw ApiException(apiResp.code, apiResp.msg)
        }
    }
}
