/*
 * Immutable value holder whose generated equals, hashCode and copy cover all five fields.
 */
package com.milelix.gamepro.bean

data class Content(
    val gaming_user_id: Int,
    val machine_code: String,
    val machine_id: Int,
    val machine_name: String,
    val msg_type: String
)
