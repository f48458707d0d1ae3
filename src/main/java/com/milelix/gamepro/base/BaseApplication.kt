/*
 * At app start, sets up storage, screen size and device id, then starts the machine services and
 * the background music.
 */
package com.milelix.gamepro.base

import android.app.Application
import android.content.Intent
import androidx.core.content.ContextCompat
import com.milelix.gamepro.service.BgMusicService
import com.milelix.gamepro.service.button.ButtonDeviceService
import com.milelix.gamepro.service.gpio.GPIODeviceService
import com.milelix.gamepro.service.money.MoneyDeviceServiceOne
import com.milelix.gamepro.util.DeviceUtils

/**
 * 应用入口：初始化存储、屏幕数据和设备信息，启动设备服务和背景音乐。
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // This must run first: prefs is lateinit, so any read or write before this call throws.
        EncryptedPrefsManager.init(this)
        DeviceUtils.init(this)
        DefaultContext.DEVICE_ID = DeviceUtils.getAndroidId(this)
        // A screen taller than it is wide gives 0; for example, 1080x1920 gives 0. A square or
        // landscape screen gives 1.
        DefaultContext.SCREEN_TYPE = if (DeviceUtils.SCREEN_HEIGHT > DeviceUtils.SCREEN_WIDTH) 0 else 1
        // 机台设备（纸币机、按钮板、GPIO 按键）和背景音乐随应用启动
        ContextCompat.startForegroundService(this, Intent(this, MoneyDeviceServiceOne::class.java))
        ContextCompat.startForegroundService(this, Intent(this, ButtonDeviceService::class.java))
        ContextCompat.startForegroundService(this, Intent(this, GPIODeviceService::class.java))
        // Background music is started as a plain service, not as a foreground service like the
        // three device services.
        startService(Intent(this, BgMusicService::class.java))
    }
}
