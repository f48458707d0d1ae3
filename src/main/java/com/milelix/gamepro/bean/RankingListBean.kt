/*
 * Holds one ranking response: date range strings, a nullable list of entries, open settings,
 * rules, user ranking and platform.
 */
package com.milelix.gamepro.bean

data class RankingListBean(
    val rank_date_range: List<String>,
    val ranking_list: List<RankingBean>?,
    val ranking_open: RankingOpen,
    val ranking_rules_info: RankingRulesInfo,
    val user_ranking: Int,
    val platform: String
)
