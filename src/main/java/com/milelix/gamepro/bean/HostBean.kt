package com.milelix.gamepro.bean

/**
 * 线路：host 为接口地址，pushHost 为推送地址，status 为 0 时不可用
 */
data class HostBean(
    val name: String?,
    val host: String,
    val pushHost: String,
    val status: Int,
    val isSelected: Boolean = false
)
