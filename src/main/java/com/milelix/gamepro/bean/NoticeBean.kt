package com.milelix.gamepro.bean

/**
 * 公告
 */

data class NoticeBean(
    val notice: String,
)
