/*
 * Holds one machine label record; every property except machine_cate has a default, so a Kotlin
 * caller must always pass machine_cate.
 */
package com.milelix.gamepro.bean

data class MachineLabelBean (
    val cate_id: Int = 0,
    val correct_rate: String = "",
    val courtyard: String = "",
    val created_at: String = "",
    val id: Int = 0,
    val machine_cate: MachineCate,
    val name: String = "",
    val picture_url: String = "",
    val point: Int = 0,
    val score: Int = 0,
    val sort: Int = 0,
    val status: Int = 0,
    val total_machine: Int = 0,
    val turn: Int = 0,
    val type: Int = 0,
    val updated_at: String = "",
    val use_machine: Int = 0
)
