/*
 * Holds one ranking entry; scores stay strings, and platform is nullable, defaulting to empty.
 */
package com.milelix.gamepro.bean

data class RankingBean(
    val brand_name: String,//平台
    val create_at: Long,//时间
    val is_machine: Int,
    val nickname: String,//昵称
    val rank: Int,
    val score: String,//总分
    val settle_score: String,//盈利总数
    val user_id: Int,
    val platform: String? = "",
)
