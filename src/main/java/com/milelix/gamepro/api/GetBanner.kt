/*
 * Fetches the banner list on the IO dispatcher; only code 0 with non-null data returns, anything
 * else throws ApiException.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.BannerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getBanner(): List<BannerBean> {
    return withContext(Dispatchers.IO) {
        val apiResp = HttpApi.apiService.getBanner()
        if (apiResp.code == 0) {
            apiResp.data ?: throw ApiException(-1, "数据为空")
        } else {
            throw ApiException(apiResp.code, apiResp.msg)
        }
    }
}
