/*
 * Sends requests meant for the default base URL to the currently chosen line instead, and leaves
 * requests to any other address untouched. InterceptorHolder saves a new host and pushes it into
 * the running interceptor. The interceptor reads the saved host once, when it is constructed, so
 * EncryptedPrefsManager.init must already have run by then.
 */
package com.milelix.gamepro.api

import com.milelix.gamepro.base.EncryptedPrefsManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 域名拦截器：发往默认地址的请求改发到当前线路（切换线路后的 host），协议、主机和端口一起替换。
 * 发往其他地址的请求（如实体机接口）不变。
 */
class BaseUrlInterceptor(defaultBaseUrl: String) : Interceptor {
    private val defaultUrl: HttpUrl = defaultBaseUrl.toHttpUrl()

    // 当前线路，切换线路后保存，重启后仍然有效
    @Volatile
    var host: String? = EncryptedPrefsManager.getString(InterceptorHolder.KEY_HOST)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val current = host?.toHttpUrlOrNull()
        val url = request.url
        if (current == null || url.host != defaultUrl.host || url.port != defaultUrl.port) {
            return chain.proceed(request)
        }
        val newUrl = url.newBuilder().scheme(current.scheme).host(current.host).port(current.port).build()
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}

/**
 * 共享的域名拦截器，RetrofitClient 创建，切换线路时设置新的 host。
 */
object InterceptorHolder {
    internal const val KEY_HOST = "host"

    var baseUrlInterceptor: BaseUrlInterceptor? = null

    fun setHost(host: String) {
        EncryptedPrefsManager.putString(KEY_HOST, host)
        // The host is written to prefs first, so it still applies after a restart even if no
        // interceptor exists yet. @Volatile makes the new value visible on the network threads.
        baseUrlInterceptor?.host = host
    }
}
