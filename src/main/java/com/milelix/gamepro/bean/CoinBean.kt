/*
 * Pairs a machine id with a Double amount in one immutable value.
 */
package com.milelix.gamepro.bean

data class CoinBean(val machineId: String, val amount: Double)
