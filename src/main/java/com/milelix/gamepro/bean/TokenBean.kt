/*
 * Gson maps a token response's snake_case keys onto access, refresh and type strings plus nested
 * user and agent objects.
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

data class TokenBean(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("user")
    val user:UserBean,
    @SerializedName("agent")
    val agent:AgentBean
)
