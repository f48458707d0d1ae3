/*
 * Describes one game entry; the icon, maintenance, selection and drawable fields are mutable, and
 * drawable defaults to -1.
 */
package com.milelix.gamepro.bean

data class RealGameBean(
    val id: Int,
    val name: String,
    val icon: String,
    var dj_icon: String? = "",
    var dj_shouye_icon: String? = "",
    val status: Int = 0,
    var maintenance: Int = 0,
    var isSelected: Boolean = false,
    var drawable: Int = -1
    )
