/*
 * Parses the line-list JSON into HostBeans. If parsing fails, or the JSON is null, it logs and
 * returns an empty list, so callers never see an exception.
 */
package com.milelix.gamepro.base

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milelix.gamepro.bean.HostBean
import com.milelix.gamepro.util.LogUtils

/**
 * 线路列表解析：getDomain 返回的 data 为 JSON 数组字符串，
 * 如 [{"name":"線路1","host":"https://h1/","pushHost":"wss://p1","status":1}]
 */
object ParesUrlManager {

    fun getHostList(content: String): List<HostBean> {
        return try {
            // The anonymous TypeToken subclass keeps the generic List<HostBean> type available at
            // runtime.
            Gson().fromJson<List<HostBean>>(content, object : TypeToken<List<HostBean>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            LogUtils.e("解析線路列表失败：" + e.message)
            emptyList()
        }
    }
}
