/*
 * Refreshes tokens using the refresh token kept in EncryptedPrefsManager.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.ApiBean
import com.milelix.gamepro.bean.TokenBean

suspend fun refreshToken(): ApiBean<TokenBean> {
    val value = EncryptedPrefsManager.getString("refreshToken")
    val apiBean = HttpApi.apiService.refreshToken("Bearer $value")
    // The ApiBean is returned as is, so a failure code raises nothing here and the caller must
    // inspect it.
    return apiBean
}
