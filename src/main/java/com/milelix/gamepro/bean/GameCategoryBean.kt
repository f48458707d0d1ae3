package com.milelix.gamepro.bean

/**
 * @des 游戏分类bean
 */
data class GameCategoryBean(
    val id: Int,
    val name: String
)
