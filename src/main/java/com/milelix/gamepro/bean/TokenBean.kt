package com.milelix.gamepro.bean

import json.JsonKey

data class TokenBean(
    @JsonKey("access_token")
    val accessToken: String,
    @JsonKey("refresh_token")
    val refreshToken: String,
    @JsonKey("token_type")
    val tokenType: String,
    @JsonKey("user")
    val user:UserBean,
    @JsonKey("agent")
    val agent:AgentBean
)
