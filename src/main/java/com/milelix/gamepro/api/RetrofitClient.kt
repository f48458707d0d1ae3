/*
 * Builds three lazily created Retrofit instances and hands out service implementations from them.
 * The main and physical instances share one OkHttp client, which adds the stored token, a base-URL
 * interceptor, body logging with the Authorization value masked, and JSON headers. The connect
 * instance uses its own client, which retries on backup hosts. Each client and Retrofit is built
 * on first use and reused afterwards, and the gamepro.server property replaces every base URL when
 * it is set.
 */
package com.milelix.gamepro.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    private val okHttpClient: OkHttpClient by lazy {
        provideOkHttpClient()
    }
    private val retrofit: Retrofit by lazy {
        provideRetrofit()
    }
    /**
     * Shares okHttpClient with retrofit, so calls to the physical host also carry the token and
     * pass through the same base-URL interceptor.
     */
    private val physicalRetrofit:Retrofit by lazy {
        providePhysicalRetrofit()
    }
    private fun providePhysicalRetrofit():Retrofit{
        return Retrofit.Builder()
            .baseUrl(NetworkConfig.baseUrl("https://push.example/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    private val connectOkHttpClient: OkHttpClient by lazy {
        provideConnectOkHttpClient()
    }
    private val connectRetrofit: Retrofit by lazy {
        provideConnectRetrofit()
    }

    /**
     * SafeTimeoutInterceptor is added first, so it wraps the others, and each retry on another
     * host runs logging and the header step again. Application interceptors run in the order they
     * are added, so the logger records the request before the two JSON headers are set.
     */
    private fun provideConnectOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(SafeTimeoutInterceptor())
            .connectTimeout(NetworkConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(NetworkConfig.READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(NetworkConfig.WRITE_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
            .addInterceptor { chain ->
                val newRequest = chain.request().newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .build()
                chain.proceed(newRequest)
            }
        return builder.build()
    }

    private fun provideConnectRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(NetworkConfig.baseUrl("https://connect.example/"))
            .client(connectOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    private fun provideRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(NetworkConfig.baseUrl("https://api.example/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * The base-URL interceptor is taken from InterceptorHolder when one is already stored;
     * otherwise one is built for the main base URL and stored there for later clients. The token
     * interceptor runs before logging, so the logger sees the Authorization header but masks its
     * value.
     */
    private fun provideOkHttpClient(): OkHttpClient {
        // 注意：如果使用了拦截器刷新令牌，TokenInterceptor需要可以访问到并发安全的存储
        val builder = OkHttpClient.Builder()
            .addInterceptor(TokenInterceptor()) // 需要确保这个拦截器是并发安全的
            // 域名拦截器，只创建一次并共享
            .addInterceptor(InterceptorHolder.baseUrlInterceptor ?: BaseUrlInterceptor(NetworkConfig.baseUrl("https://api.example/")).also { InterceptorHolder.baseUrlInterceptor = it })
            .connectTimeout(NetworkConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(NetworkConfig.READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(NetworkConfig.WRITE_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
                redactHeader("Authorization")
            })
            .addInterceptor { chain ->
                val newRequest = chain.request().newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .build()
                chain.proceed(newRequest)
            }

        return builder.build()
    }





    /**
     * Each call builds a new proxy from the cached Retrofit, and the first call also triggers
     * building its client.
     */
    fun <T>createConnectService(serviceClass: Class<T>): T {
        return connectRetrofit.create(serviceClass)
    }
    fun <T> createPhysicalService(serviceClass: Class<T>):T{
        return physicalRetrofit.create(serviceClass)
    }
    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }
}
