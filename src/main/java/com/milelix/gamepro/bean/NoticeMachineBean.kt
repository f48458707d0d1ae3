package com.milelix.gamepro.bean

import ya.b_2

/**
 * Neither field has a default, so both must be given on construction.
 */
data class NoticeMachineBean (
    val content: Content,
    @b_2("from_uid")
    val fromUid: String
)
