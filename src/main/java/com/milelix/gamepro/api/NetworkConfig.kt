/*
 * Holds the shared 10-second timeouts and picks base URLs: a non-blank gamepro.server system
 * property is trimmed, given a trailing slash if it lacks one, and used in place of each built-in
 * default.
 */
package com.milelix.gamepro.api

/**
 * 网络配置常量
 */
object NetworkConfig {
    const val CONNECT_TIMEOUT = 10L    // 连接超时时间（秒）
    const val READ_TIMEOUT = 10L       // 读取数据超时时间（秒）
    const val WRITE_TIMEOUT = 10L      // 写入数据超时时间（秒）

    /**
     * 服务器地址：Java 系统属性 gamepro.server（如 http://127.0.0.1:8899/）。
     * 设置后替换所有接口的基础地址（主、connect、实体机）；未设置时为 null，用代码自带的地址。
     */
    val serverUrl: String?
        get() = System.getProperty("gamepro.server")?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { if (it.endsWith("/")) it else "$it/" }

    /** 设置了服务器地址时用它，否则用代码自带的 [defaultUrl] */
    fun baseUrl(defaultUrl: String): String = serverUrl ?: defaultUrl
}
