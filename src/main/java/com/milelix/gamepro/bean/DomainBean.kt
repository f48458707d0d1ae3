/*
 * Immutable holder for version, expire and data; nothing here validates or derives them.
 */
package com.milelix.gamepro.bean

data class DomainBean(
    val version: Int,
    val expire: Int,
    val data: String
)
