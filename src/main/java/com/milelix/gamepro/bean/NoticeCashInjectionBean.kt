package com.milelix.gamepro.bean

import ya.b_2

/**
 * Every field, amount and score included, is a String, and none has a default.
 */
data class NoticeCashInjectionBean (
    @b_2("event_id")
    val eventId: String,
    @b_2("event")
    val event: String,
    @b_2("user_id")
    val userId: String,
    @b_2("amount")
    val amount: String,
    @b_2("score")
    val score: String,
    @b_2("platform_type")
    val platform_type: String,
        )
