/*
 * Holds one member's account record as a plain value type with no logic of its own: identity and
 * contact fields, score and balance, the various game account IDs, transfer status fields and the
 * bound machine's details.
 */
package com.milelix.gamepro.bean

/**
 * Each property without a default must be passed to the constructor, while the nullable ones
 * default to null and may be left out. Only machine_remark, max_score and is_down are var, so they
 * can change after construction; max_score starts at 0 and is_down at -1. The generated equals,
 * hashCode and copy cover every property, including these three.
 */
data class MemberBean (
    val id: Int,
    val code: String? = null,
    val client_id: String? = null,
    val line_id: String? = null,   // 线路 ID
    val phone: String,  // 手机号
    val brand_id: Int,  // 商家ID
    val areaCode: String? = null,
    val score: Double,
    val balance: Int,   // 余额
    val level: Int,
    val nickname: String? = null,  // 昵称
    val avatar: String? = null,    // 头像
    val agent_code: String? = null,    // 代理码
    val royal_id: String,   // 皇冠游戏ID
    val BTG_id: String,
    val ATG_id: String,
    val WM_id: String,
    val WM_password: String? = null,
    val DG_id: String? = null,
    val AB_id: String,
    val MT_id: String,
    val t9_id: String,
    val RG_id: String,
    val agent_status: Int,
    val checkout: String,   // 转账状态
    val checkout_id: String? = null,   // 转账id
    val last_checkout: String,  // 最后转账状态
    val checkout_transfer: String,
    val last_platform: String? = null, // 最后一个游戏平台
    val agent_send_score: String,
    val bind_machine_id: Int,
    val three_game_score: Int,
    val app_url: String? = null,
    val app_shu_bg: String? = null,
    val app_heng_bg: String? = null,
    val machine_name: String,
    val machine_code: String,  // 机台 code
    val machine_no: String,    // 机台编号
    var machine_remark: String? = null,
    var max_score: Int = 0,
    var is_down: Int = -1
)
