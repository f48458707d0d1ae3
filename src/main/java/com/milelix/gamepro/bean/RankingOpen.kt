/*
 * Carries three integer values, one each for daily, weekly and monthly rankings.
 */
package com.milelix.gamepro.bean

data class RankingOpen(
    val daily: Int,
    val month: Int,
    val week: Int
)
