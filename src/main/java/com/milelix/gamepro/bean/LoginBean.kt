package com.milelix.gamepro.bean

/**
 * 机台绑定的账号（mini/get_u_p）
 */
data class LoginBean(
    val phone: String,
    val password: String
)
