/*
 * Without SerializedName annotations, Gson matches JSON keys to these snake_case property names
 * exactly, so renaming a property breaks parsing.
 */
package com.milelix.gamepro.bean

data class PhysicalActionBean(
    val action: String,
    val gaming_pressure: Int,
    val gaming_score: Int,
    val gift_point: Int,
    val open_point: Int,
    val pressure: String,
    val seven_display: String,
    val total_wash_point: Int,
    val wash_point: Int
)
