/*
 * Records one bill event: a Byte type code, its value and whether it was accepted.
 */
package com.milelix.gamepro.bean

data class BillInfoBean(
    val billType: Byte,
    val billValue: Int,
    val isAccepted: Boolean
)
