package com.milelix.gamepro.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * @des 游戏列表bean类
 */
@Parcelize
data class GameBean(
    val id: Int,
    val brand_id: Int,
    val game_id: Int,
    val order: Int,
    val status: Int,
    val hot: Int,
    val new: Int,
    val created_at: String?,
    val updated_at: String,
    val platform_game: PlatformGameBean,
    @SerializedName("maintenance") var maintenanceStatus: Int,
    var isSelected: Boolean = false,
    var selectIndex: Int = -1 //没有是-1
): Parcelable
