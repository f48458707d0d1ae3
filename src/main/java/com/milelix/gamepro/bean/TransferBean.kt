/*
 * Wraps a single balance amount stored as a Double, so fractional amounts are kept.
 */
package com.milelix.gamepro.bean

data class TransferBean(
    val balance: Double
)
