/*
 * Pairs an optional prize name with an amount that defaults to zero.
 */
package com.milelix.gamepro.giftrain.model

data class BoxPrizeBean(
    var prizeName: String? =null,
    var amount: Double = 0.00
)
