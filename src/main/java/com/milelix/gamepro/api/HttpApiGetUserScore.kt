/*
 * Loads the member's score for an app type by unwrapping the ApiBean. On a nonzero code it posts
 * the server message as a MessageOneEvent on the default EventBus, then throws.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.MemberBean
import com.milelix.gamepro.util.MessageOneEvent

import org.greenrobot.eventbus.EventBus

suspend fun getUserScore(appType: Int): MemberBean {
    val apiBean = HttpApi.apiService.getUserScore(appType)

    return when (apiBean.code) {
        // Null data with code 0 throws code -1 without posting any event.
        0 -> apiBean.data ?: throw ApiException(-1, "数据为空")
        else -> {
            // Broadcast the error message before failing
            EventBus.getDefault().post(MessageOneEvent(apiBean.msg))
            throw ApiException(apiBean.code, apiBean.msg)
        }
    }
}
