/*
 * Carries one game URL string, the only field of this class.
 */
package com.milelix.gamepro.bean

data class PlayGameBean(
    val url: String,
)
