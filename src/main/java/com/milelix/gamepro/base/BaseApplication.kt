package com.milelix.gamepro.base

import android.app.Application
import com.milelix.gamepro.util.DeviceUtils

/**
 * 应用入口：初始化存储、屏幕数据和设备信息。
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        EncryptedPrefsManager.init(this)
        DeviceUtils.init(this)
        DefaultContext.DEVICE_ID = DeviceUtils.getAndroidId(this)
        DefaultContext.SCREEN_TYPE = if (DeviceUtils.SCREEN_HEIGHT > DeviceUtils.SCREEN_WIDTH) 0 else 1
    }
}
