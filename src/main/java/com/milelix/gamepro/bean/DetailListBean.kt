package com.milelix.gamepro.bean

/**
 * @des 账变详情bean
 */
data class DetailListBean(
    val id: Int,
    val remark: String,
    val score_amount: String,
    val created_at: String
)
