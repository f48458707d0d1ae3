package com.milelix.gamepro.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlatformGameBean(
    val id: Int,
    val cate_id: Int,
    val platform_name: String,//平台名称
    val platform: String,//简称
    val name: String,//游戏名称
    val logo: String,//游戏icon
    val orientation_type: Int,//横竖版 1横版 2竖版
    val brand_id: Int,
    val code: String,//游戏标识
    val por_or_lan: Int,//0:通用 1:竖版 2:横板
    val status: Int,//状态 0:禁用 1:启用
    val maintenance: Int,//维护状态 0:正常 1维护
    val order: Int,//排序
    val created_at: String,
    val updated_at: String,
    val hot: Int,//是否是热门 1:热 0:普通
    val new: Int,//是否是最新 1:最新 0:普通
    val is_o8: Int//是否是维护系统 1是 0不是
):Parcelable
