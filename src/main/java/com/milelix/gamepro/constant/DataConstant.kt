/*
 * Holds a fixed, read-only list of three text labels shared app-wide.
 */
package com.milelix.gamepro.constant

object DataConstant {

    val staticTextList = listOf("ATG", "BTG", "RSG")

}
