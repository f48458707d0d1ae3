/*
 * Holds two text fields: the game rules and the settlement time rule.
 */
package com.milelix.gamepro.bean

data class RankingRulesInfo(
    val game_rules: String,
    val settlement_time_rule: String
)
