package com.milelix.gamepro.api

/**
 * 网络配置常量
 */
object NetworkConfig {
    /**
     * All three are in seconds; RetrofitClient pairs them with TimeUnit.SECONDS.
     */
    const val CONNECT_TIMEOUT = 10L    // 连接超时时间（秒）
    const val READ_TIMEOUT = 10L       // 读取数据超时时间（秒）
    const val WRITE_TIMEOUT = 10L      // 写入数据超时时间（秒）
}
