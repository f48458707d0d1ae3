/*
 * Retries a request on other hosts when it times out or returns 404. intercept loops over
 * attempts, and tryNextUrl swaps only the host of the current request for the entry at the attempt
 * index in backupHosts, keeping scheme, port, path and query. Retried requests carry an
 * X-Retry-Handled header, and a request that already carries it on entry is passed through once
 * with no retries.
 */
package com.milelix.gamepro.api

import java.net.SocketTimeoutException

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SafeTimeoutInterceptor : Interceptor {
    // 备用域名列表，按优先级排序（设置了服务器地址时只有它一个，不再切换）
    private val backupHosts = NetworkConfig.serverUrl?.let { listOf(it.toHttpUrl().host) }
        ?: listOf("connect.example", "backup1.example", "backup2.example","backup3.example")
    // 最大重试次数，同时作为备用域名列表的最大索引
    private val maxRetries = backupHosts.size - 1

    /**
     * 尝试使用下一个备用域名发送请求
     * @param originalRequest 原始请求
     * @param currentCount 当前是第几次尝试（0表示第一次，1表示第二次，以此类推）
     * @return 新创建的请求对象
     */
    private fun tryNextUrl(originalRequest: Request, currentCount: Int): Request {
        // Only counts from 1 upward reach this method, so index 0 is never used and the first
        // attempt keeps the request's own host. For example, a timeout on attempt 0 sends attempt
        // 1 to the second listed host.
        val url = originalRequest.url

        // 选择当前应使用的备用域名
        val newHost = backupHosts[currentCount]

        // 构建新的URL，替换主机名
        val newUrl = url.newBuilder()
            .host(newHost)
            .build()

        return originalRequest.newBuilder()
            .url(newUrl)
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        val retryHeader = originalRequest.header("X-Retry-Handled")
        if (retryHeader != null) {
            return chain.proceed(originalRequest)
        }
        // 循环控制，attemptCount表示当前是第几次请求（0为第一次）
        for (attemptCount in 0..maxRetries) {
            try {
                // 执行请求（第一次用原始请求，后续用备用域名）
                val response = chain.proceed(originalRequest)

                // 处理404状态，尝试下一个域名
                if (response.code == 404 && attemptCount < maxRetries) {
                    // Closing frees the connection before proceed is called again.
                    response.close() // 关闭当前响应

                    // 准备下一次请求（尝试下一个备用域名）
                    val nextAttemptCount = attemptCount + 1
                    originalRequest = tryNextUrl(originalRequest, nextAttemptCount)
                        .newBuilder()
                        .addHeader("X-Retry-Handled", "true") // 标记已尝试
                        .build()
                    continue
                }

                // 非404状态或已是最后一次尝试，直接返回
                return response

            } catch (e: SocketTimeoutException) {
                // Only SocketTimeoutException is caught here; any other IOException, and a timeout
                // on the last attempt, reach the caller.
                if (attemptCount < maxRetries) {
                    // 准备下一次请求（尝试下一个备用域名）
                    val nextAttemptCount = attemptCount + 1
                    originalRequest = tryNextUrl(originalRequest, nextAttemptCount)
                        .newBuilder()
                        .addHeader("X-Retry-Handled", "true") // 标记已尝试
                        .build()
                } else {
                    // 所有域名都尝试过了，仍然超时
                    throw e
                }
            }
        }

        // 理论上不会执行到这里，因为循环中所有路径都会return
        throw IllegalStateException("Unexpected end of retry loop")
    }
}
