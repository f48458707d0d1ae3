package com.milelix.gamepro.bean

/**
 * 列表外层：{"list": [...]}
 */
data class ListBean<T>(
    val list: T?
)
