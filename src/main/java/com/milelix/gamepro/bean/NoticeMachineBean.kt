/*
 * Holds machine notice content and the sender id from "from_uid".
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

data class NoticeMachineBean (
    val content: Content,
    @SerializedName("from_uid")
    val fromUid: String
)
