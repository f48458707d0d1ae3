/*
 * Fetches game categories for a type on the IO dispatcher and returns the ListBean wrapper.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.GameCategoryBean
import com.milelix.gamepro.bean.ListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getGameCategoryList(type:String): ListBean<List<GameCategoryBean>> {
    return withContext(Dispatchers.IO) {
        val apiResp = HttpApi.apiService.getGameCategoryList(type)
        if (apiResp.code == 0) {
            // Null data on code 0 becomes ApiException with code -1.
            apiResp.data ?: throw ApiException(-1, "数据为空")
        } else {
            throw ApiException(apiResp.code, apiResp.msg)
        }
    }
}
