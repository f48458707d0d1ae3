/*
 * Data record whose snake_case properties Gson fills by matching JSON keys with the same names.
 */
package com.milelix.gamepro.bean

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson leaves absent
 * keys at the empty string or zero.
 */
data class PhysicalBean(
    val code: String = "",
    val correct_rate: String = "",
    val gaming: Int = 0,
    val gaming_user_id: Int = 0,
    val id: Int = 0,
    val is_use: Int = 0,
    val keep_seconds: Int = 0,
    val keeping: Int = 0,
    val maintaining: Int = 0,
    val name: String = "",
    val now_turn: Int = 0,
    val odds_x: Int = 0,
    val odds_y: Int = 0,
    val online_status: String = "",
    val point: Int = 0,
    val reward_status: Int = 0,
    val score: Int = 0,
    val turn: Int = 0,
    val video_url: String = ""
)
