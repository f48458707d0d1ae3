package com.milelix.gamepro.base

/**
 * 设备的全局信息，启动时设置。
 */
object DefaultContext {
    /** 机台编号，登录和上下分时作为 machine_no 上送 */
    @JvmField
    var DEVICE_ID: String = ""

    /** 屏幕类型：0 竖屏（手机端），1 横屏 */
    @JvmField
    var SCREEN_TYPE: Int = 0
}
