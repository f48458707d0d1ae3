/*
 * Holds app configuration read from JSON by Gson: logo, version, download link, background images
 * and update text.
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys, so renaming a property is harmless, but editing a
 * SerializedName value breaks parsing.
 */
data class AppConfigBean(
    @SerializedName("id")
    val id: Int,

    @SerializedName("logo")
    val logoUrl: String,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("version")
    val version: String,

    @SerializedName("apkUrl")
    val apkDownloadUrl: String,

    @SerializedName("app_shu_bg")
    val verticalBgUrl: String,

    @SerializedName("app_heng_bg")
    val horizontalBgUrl: String,

    @SerializedName("apkDesc")
    val updateDescription: String,

    @SerializedName("logout_status")
    val logoutStatus: Int
)
