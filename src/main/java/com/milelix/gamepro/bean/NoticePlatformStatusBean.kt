/*
 * Holds a platform's id, name and integer maintenance value, which Gson reads from snake_case JSON
 * keys.
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

data class NoticePlatformStatusBean(
    @SerializedName("platform_id")
    val platformId: Int,
    @SerializedName("platform_name")
    val platformName: String,
    val maintenance: Int,
)
