/*
 * Holds one record's fields in a read-only data class with no logic of its own, so every value is
 * set once through the constructor.
 */
package com.milelix.gamepro.bean

/**
 * No parameter has a default, so each must be supplied; name, correct_rate and machine_media items
 * are typed Any, so readers must check their runtime type before use.
 */
data class PhysicalInfoBean(
    val auto_up_turn: String,
    val cate_id: Int,
    val code: String,
    val correct_rate: Any,
    val currency: String,
    val gaming_user_id: Int,
    val has_spectator: Boolean,
    val id: Int,
    val is_use: Int,
    val keep_seconds: Int,
    val keeping: Int,
    val keeping_user_id: Int,
    val machine_marquee: String,
    val machine_media: List<Any>,
    val machine_strategy: String,
    val maintaining: Int,
    val name: Any,
    val odds_x: Int,
    val odds_y: Int,
    val picture_url: String,
    val push_auto: String,
    val reward_status: Int,
    val status: Int,
    val strategy_id: Int,
    val type: Int
)
