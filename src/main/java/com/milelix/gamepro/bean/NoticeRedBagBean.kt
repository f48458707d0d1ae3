/*
 * Gson record carrying an event id, event, user id and status, each kept as a string.
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

data class NoticeRedBagBean(
    @SerializedName("event_id")
    val eventId: String,
    val event: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("red_bag_status")
    val status: String,
)
