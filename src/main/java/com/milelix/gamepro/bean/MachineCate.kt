package com.milelix.gamepro.bean

/**
 * 实体机标签所属分类，ratio_x_y 为画面比例（如 "16:9"）
 */
data class MachineCate(
    val ratio_x_y: String
)
