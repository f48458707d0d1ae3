package com.milelix.gamepro.bean

import json.JsonName

/**
 * JsonName maps is_split_screen and is_line_open onto differently named properties.
 */
data class RankingShowBean(
    val isShowRank: Int,
    @JsonName("is_split_screen")
    val isShowSplit: Int,
    val landscape_setting: String = "",
    @JsonName("is_line_open")
    val isLineOpen: Int,
    val wait_banner_time: Int
)
