/*
 * Serializes any object, null included, to JSON with a new Gson per call.
 */
package com.milelix.gamepro.util

import com.google.gson.Gson

object GsonUtils {
    /**
     * JavaBean转为JSON字符串
     *
     * @param bean
     */
    fun beanToJSONString(bean: Any?): String {
        val gson = Gson()
        return gson.toJson(bean)
    }

}
