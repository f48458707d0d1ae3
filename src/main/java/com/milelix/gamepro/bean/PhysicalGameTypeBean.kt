package com.milelix.gamepro.bean

//实物游戏分类数据
data class PhysicalGameTypeBean(
    val id: Int,
    val name: String,
    val icon: Int,
    var dj_icon: String?="",
    var dj_shouye_icon: String?="",
    val status:Int = 1,
    val maintenance:Int = 1,
    var isSelected: Boolean = false,
    var drawable:Int = -1
)
