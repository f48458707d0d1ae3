/*
 * Generic wrapper holding one read-only value of any type T.
 */
package com.milelix.gamepro.bean

data class DetailBean<T>(
    val data: T
)
