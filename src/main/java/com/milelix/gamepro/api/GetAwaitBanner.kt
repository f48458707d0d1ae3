/*
 * Fetches the await banner list off the main thread and returns its data, throwing ApiException on
 * failure.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.BannerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getAwaitBanner(): List<BannerBean> {
    return withContext(Dispatchers.IO) {
        val apiResp = HttpApi.apiService.getAwaitBanner()
        if (apiResp.code == 0) {
            // Code 0 with null data still fails, with code -1.
            apiResp.data ?: throw ApiException(-1, "数据为空")
        } else {
            throw ApiException(apiResp.code, apiResp.msg)
        }
    }
}
