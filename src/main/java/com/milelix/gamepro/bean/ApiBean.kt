/*
 * Generic response envelope: a status code and message around a payload of type T.
 */
package com.milelix.gamepro.bean

data class ApiBean<T>(
    val code: Int,
    val msg: String,
    val data: T
)
