/*
 * Fetches one page of play history, passing the paging arguments straight to the API.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.GameHistoryBean

suspend fun playGameHistoryListRequest(pageNum:Int, type:Int, pageSize:Int): GameHistoryBean {
    val bean = HttpApi.apiService.getPlayGameHistoryList(pageNum, type, pageSize)
    if (bean.code == 0) {
        if(bean.data == null)
            throw ApiException(-1, "数据为空")
        else
            return bean.data!!
    }
    // Any nonzero code is rethrown with the server's own code and message.
    throw ApiException(bean.code, bean.msg)
}
