/*
 * Gson maps a JSON object with event_id and notice keys onto this record.
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

data class NoticePusherBean(
    @SerializedName("event_id")
    val eventId: String,
    val notice: String,
)
