/*
 * Holds one game history record read from JSON. @SerializedName maps the snake_case keys onto
 * camelCase properties, while unannotated properties such as betamt, winamt, diff, base and
 * checkout use their own names as keys. Amounts and scores are kept as strings, and ids and ratios
 * as Int.
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

/**
 * Only deletedAt is declared nullable, and the rest are non-null types, so code reading them
 * expects the JSON to supply each key. Renaming an unannotated property also changes the JSON key
 * it reads.
 */
data class GameHistoryBean(
    val id: Int,
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("platform_id")
    val platformId: String,
    val platform: String,
    @SerializedName("brand_id")
    val brandId: Int,
    @SerializedName("agent_id")
    val agentId: Int,
    @SerializedName("bonus_id")
    val bonusId: Int,
    val type: Int,
    val betamt: String,
    val winamt: String,
    val diff: String,
    @SerializedName("agent_win")
    val agentWin: String,
    @SerializedName("brand_win")
    val brandWin: String,
    @SerializedName("platform_win")
    val platformWin: String,
    @SerializedName("win_or_lose")
    val winOrLose: String,
    val base: String,
    @SerializedName("base_score")
    val baseScore: String,
    val checkout: String,
    @SerializedName("checkout_score")
    val checkoutScore: String,
    val ratio: Int,
    @SerializedName("sequen_number")
    val sequenNumber: String,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("play_time")
    val playTime: String,
    @SerializedName("game_id")
    val gameId: String,

    @SerializedName("platform_ratio")
    val platformRatio: Int,
    @SerializedName("agent_ratio")
    val agentRatio: Int,
    @SerializedName("brand_ratio")
    val brandRatio: Int,
    @SerializedName("checkout_status")
    val checkoutStatus:Int
)
