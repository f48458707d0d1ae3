/*
 * Holds a cash-injection notice whose JSON keys map to properties through the SerializedName
 * annotations.
 */
package com.milelix.gamepro.bean

import com.google.gson.annotations.SerializedName

/**
 * Every value, including amount and score, is held as a String.
 */
data class NoticeCashInjectionBean (
    @SerializedName("event_id")
    val eventId: String,
    @SerializedName("event")
    val event: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("score")
    val score: String,
    @SerializedName("platform_type")
    val platform_type: String,
        )
