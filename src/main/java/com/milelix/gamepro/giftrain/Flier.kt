/*
 * Deprecated contract for a clickable, typed image that steps its coordinates and hit-tests
 * points.
 */
package com.milelix.gamepro.giftrain

@Deprecated("")
interface Flier {
    val imageRes: Int
    val type: Int
    val isClickable: Boolean

    fun nextX(dx: Int): Int

    fun nextY(dy: Int): Int

    fun isInArea(x: Int, y: Int): Boolean

    fun addTypeIndex(addIndex: Int): Int
}
