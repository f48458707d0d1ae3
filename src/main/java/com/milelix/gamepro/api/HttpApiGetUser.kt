/*
 * Loads the current member by unwrapping the ApiBean; any failure code becomes an ApiException.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.MemberBean

suspend fun getUser(): MemberBean {
    val apiBean = HttpApi.apiService.getUser()

    return when (apiBean.code) {
        // Code 0 with null data still fails, as an ApiException with code -1.
        0 -> apiBean.data ?: throw ApiException(-1, "数据为空")
        else -> throw ApiException(apiBean.code, apiBean.msg)
    }
}
