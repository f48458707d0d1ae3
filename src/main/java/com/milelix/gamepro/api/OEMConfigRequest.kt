/*
 * Fetches the configuration for the given type and appType and returns its data when the code is
 * 0.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.bean.AppConfigBean

internal suspend fun oemConfigRequest(
    type: Int,
    appType: Int
): AppConfigBean {
    val bean = HttpApi.apiService.getOEMConfig(type, appType)
    if (bean.code == 0) {
        if (bean.data == null)
            // Code 0 without data still fails, with code -1.
            throw ApiException(-1, "数据为空")
        else
            return bean.data!!
    }
    throw ApiException(bean.code, bean.msg)
}
