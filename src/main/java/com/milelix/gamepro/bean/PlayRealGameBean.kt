/*
 * Carries one lobby URL string, the only field of this class.
 */
package com.milelix.gamepro.bean

data class PlayRealGameBean(
    val lobby_url: String,

)
