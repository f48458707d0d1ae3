package com.milelix.gamepro.bean

/**
 * 实体机分类（api/machine/machineCate）
 */
data class MachineCateBean(
    val id: Int = 0,
    val name: String = ""
)
