/*
 * Attaches the stored token to requests on the main client and reacts to HTTP 401 responses.
 * intercept reads the token from EncryptedPrefsManager on every call, so a newly saved or cleared
 * token applies to the next request.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.util.PrefsManagerUtils

import org.json.JSONObject

import okhttp3.Interceptor
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

class TokenInterceptor : Interceptor {

    companion object {
        private const val TOKEN_KEY = "token"
        private const val REFRESH_TOKEN_KEY = "refreshToken"
        private const val AUTH_HEADER = "Authorization"
    }
    private var isRefreshing = false
    private val refreshLock = Any()
    /**
     * 检查response响应体里的code值
     */
    private fun checkIsTokenExpired(jsonResponse: String): Boolean {
        return try {
            val responseBody = JSONObject(jsonResponse)
            val code = responseBody.optInt("code")
            code == 401
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 响应体拷贝
     */
    fun Response.buffer(): Response {
        val buffer = peekBody(Long.MAX_VALUE)
        return this.newBuilder().body(buffer).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var originRequest = chain.request()
        val token = EncryptedPrefsManager.getString(TOKEN_KEY, "")
        // header replaces any Authorization value already on the request, including one a caller
        // passed; with an empty token the request goes out unchanged.
        if (!token.isNullOrEmpty()) {
            originRequest = originRequest.newBuilder()
                .header(AUTH_HEADER, token)
                .build()

        }



        val response = chain.proceed(originRequest)
        // Only the HTTP status is checked here, not the code field in the body. On 401,
        // PrefsManagerUtils.loginOut runs and a map with filter and action keys is posted on
        // EventBus, and the response is still returned to the caller.
        if (response.code == 401) {
            PrefsManagerUtils.loginOut()
            val data = HashMap<String, String>()
            data["filter"] =MessageConstant.WANPAI_APP_MESSAGE
            data["action"] = "replace"
            EventBus.getDefault().post(data)
        }
        return response


    }
}
