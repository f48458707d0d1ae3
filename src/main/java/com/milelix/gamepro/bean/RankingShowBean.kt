package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps is_split_screen and is_line_open onto differently named properties.
 */
data class RankingShowBean(
    val isShowRank: Int,
    @SerializedName("is_split_screen")
    val isShowSplit: Int,
    val landscape_setting: String = "",
    @SerializedName("is_line_open")
    val isLineOpen: Int,
    val wait_banner_time: Int
)
