/*
 * Describes one banner entry read from JSON, plus a local selection flag.
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing keys keep these values; only isSelected is a var and
 * can change after parsing.
 */
data class BannerBean(
    val agent_id: Int = 0,
    val brand_id: Int = 0,
    val click: Int = 0,
    val created_at: String = "",
    val id: Int = 0,
    val image: String = "",
    val name: String = "",
    val second: Int = 0,
    val sort: Int = 0,
    val status: Int = 0,
    val updated_at: String = "",
    val url: String = "",
    @SerializedName("file_type")
    val viewType: Int = 1,
    var isSelected: Boolean = false // 默认未选中
)
