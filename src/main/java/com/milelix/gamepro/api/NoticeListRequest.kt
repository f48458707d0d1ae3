/*
 * Fetches the notice list and returns its payload only when the response code is 0 and data is
 * present.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.NoticeBean

internal suspend fun noticeListRequest(): NoticeBean {
    val bean = HttpApi.apiService.getNoticeList()
    if (bean.code == 0) {
        if (bean.data == null) {
            throw ApiException(-1, "数据为空")
        } else {
            return bean.data!!
        }
    }
    throw ApiException(bean.code, bean.msg)
}
