/*
 * Holds an agent's numeric id and nickname, read from JSON by Gson.
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

data class AgentBean(
    @SerializedName("id") val id: Int,
    @SerializedName("nickname") val nickname: String
)
