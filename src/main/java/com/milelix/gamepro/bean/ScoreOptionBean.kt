/*
 * Pairs a string value with a string label for one option.
 */
package com.milelix.gamepro.bean

data class ScoreOptionBean(
    val value: String,
    val label: String
)
