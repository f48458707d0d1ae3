package com.milelix.gamepro.bean

/**
 * 游戏平台（mini/game_list）
 */
data class GameTypeBean(
    val name: String,
    val id: Int
)
