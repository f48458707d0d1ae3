package com.milelix.gamepro.bean

import ya.b_2

/**
 * Money and score values (betamt, winamt, diff, the win fields, base, checkout) are Strings and
 * must be parsed before any arithmetic. deletedAt is the only nullable field; every other property
 * is declared non-null.
 */
data class GameHistoryBean(
    val id: Int,
    @b_2("user_id")
    val userId: Int,
    @b_2("platform_id")
    val platformId: String,
    val platform: String,
    @b_2("brand_id")
    val brandId: Int,
    @b_2("agent_id")
    val agentId: Int,
    @b_2("bonus_id")
    val bonusId: Int,
    val type: Int,
    val betamt: String,
    val winamt: String,
    val diff: String,
    @b_2("agent_win")
    val agentWin: String,
    @b_2("brand_win")
    val brandWin: String,
    @b_2("platform_win")
    val platformWin: String,
    @b_2("win_or_lose")
    val winOrLose: String,
    val base: String,
    @b_2("base_score")
    val baseScore: String,
    val checkout: String,
    @b_2("checkout_score")
    val checkoutScore: String,
    val ratio: Int,
    @b_2("sequen_number")
    val sequenNumber: String,
    @b_2("deleted_at")
    val deletedAt: String?,
    @b_2("created_at")
    val createdAt: String,
    @b_2("play_time")
    val playTime: String,
    @b_2("game_id")
    val gameId: String,

    @b_2("platform_ratio")
    val platformRatio: Int,
    @b_2("agent_ratio")
    val agentRatio: Int,
    @b_2("brand_ratio")
    val brandRatio: Int,
    @b_2("checkout_status")
    val checkoutStatus:Int
)
