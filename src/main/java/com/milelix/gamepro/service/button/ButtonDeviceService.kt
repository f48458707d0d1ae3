/*
 * Runs a foreground service that reads button frames from a serial link through RSManager and
 * turns them into score actions. Each received frame is logged as hex, parsed by
 * ButtonConstant.parseMessage, and dispatched on its command and its first two data bytes. A
 * stored "astrict" flag blocks every action and shows a toast instead. Score requests go to
 * HttpApi on the shared IO scope; on success a scroll command is written back through the same
 * RSManager and an EventBus map is posted. onCreate sets up the scope and the connection that
 * later frames and requests rely on, and onDestroy closes them.
 */
package com.milelix.gamepro.service.button

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager

import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat

import com.blankj.utilcode.util.ToastUtils
import com.milelix.gamepro.R
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.service.RSManager
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.FileUtils
import com.milelix.gamepro.util.JavaHexStr
import com.milelix.gamepro.util.LogUtils

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ButtonDeviceService : Service() {

    // 协程作用域
    private lateinit var scope: CoroutineScope

    /**
     * Set by acquireWakeLock and released in onDestroy. Each acquire releases a lock that is still
     * held first, so repeated start commands do not stack locks.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Assigned in onCreate. Its listener passes every inbound frame to parseButtonData, and its
     * sendCommand carries the scroll commands back to the device.
     */
    private lateinit var rsManager: RSManager

    companion object {
        private const val TAG = "BackgroundService"
        private const val CHANNEL_ID = "background_channel"
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // SupervisorJob keeps one failed launch, such as a network call in upScore, from
        // cancelling the other coroutines in this scope. Dispatchers.IO keeps the HTTP and serial
        // calls off the main thread.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        // A failure while creating or connecting is only printed, and the service keeps running.
        try {
            rsManager = RSManager()
            rsManager.connect(ButtonConstant.SCORE_USB_NAME, ButtonConstant.SCORE_USB_PORT, object : RSManager.OnDataReceivedListener {
                override fun onData(bytes: ByteArray?) {
                    LogUtils.i("按钮：" + JavaHexStr.bcd2Str(bytes!!))
                    parseButtonData(bytes)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops the idle loop and any score request still in flight.
        scope.cancel()
        rsManager.disconnect()
        wakeLock?.let {
            if (it.isHeld) it.release()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The channel must exist before a notification naming CHANNEL_ID is posted. Creating it
        // again with the same id on a later start only updates it.
        createNotificationChannel()
        // Below Android 14 the foreground start is done directly. From 14 on it names the
        // service type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, createNotification())
        } else {
            ServiceCompat.startForeground(this, 1, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        }
        acquireWakeLock()
        startBackgroundTask()
        // If the process is killed, the system restarts the service with the last intent, which
        // runs the foreground, wake-lock and loop setup again.
        return START_REDELIVER_INTENT
    }

    // 后台任务逻辑
    private fun startBackgroundTask() {
        scope.launch {
            // The loop does no work. It wakes every 30000 ms until the scope is cancelled.
            while (isActive) {
                delay(30000)
            }
        }
    }

    // WakeLock 获取
    private fun acquireWakeLock() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "BackgroundService:WakeLock"
        ).apply {
            // 10 * 60 * 1000 = 600000 ms. The timeout lets the system drop the lock after ten
            // minutes even if onDestroy never runs.
            acquire(10 * 60 * 1000L /*10分钟*/)
        }
    }

    // 创建通知
    private fun createNotification(): Notification {
        return Notification.Builder(this, CHANNEL_ID)
            .setContentTitle("后台服务运行中")
            .setContentText("正在执行任务...")
            .setSmallIcon(R.mipmap.ic_launcher)
            .build()
    }

    // 创建通知渠道
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "设备信息通知",
            NotificationManager.IMPORTANCE_LOW
        )
        getSystemService(NotificationManager::class.java)
            .createNotificationChannel(channel)
    }

    private fun parseButtonData(data: ByteArray?) {
        if (data == null) {
            return
        }

        try {
            if (data.size == 0) {
                return
            }

            val buttonData = ButtonConstant.parseMessage(data)

            // Command 0x02 is only logged. Command 0x11 with at least two data bytes picks an
            // action from value[0]: 0x02 up, 0x03 down, 0x05 opens the window, each with value[1]
            // equal to 0x00. Every other frame is ignored.
            val type = buttonData.specificCommand.toInt()

            val value = buttonData.data

            if (type == 0x02) {
                LogUtils.i("按钮心跳")
            } else if (type == 0x11 && value != null && value.size >= 2) {
                if (value[0] == 0x02.toByte() && value[1] == 0x00.toByte()) {
                    LogUtils.i("上分")
                    // The flag is read on every press, so changing it takes effect on the next
                    // frame without a restart.
                    val astrict = EncryptedPrefsManager.getBoolean("astrict")
                    if (astrict) {
                        ToastUtils.showShort("恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖")
                    } else {
                        upScore()
                    }
                } else if (value[0] == 0x03.toByte() && value[1] == 0x00.toByte()) {
                    LogUtils.i("下分")
                    val astrict = EncryptedPrefsManager.getBoolean("astrict")
                    if (astrict) {
                        ToastUtils.showShort("恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖")
                    } else {
                        downScore()
                    }
                } else if (value[0] == 0x05.toByte() && value[1] == 0x00.toByte()) {
                    LogUtils.i("弹窗口")
                    val astrict = EncryptedPrefsManager.getBoolean("astrict")
                    if (astrict) {
                        ToastUtils.showShort("恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖")
                    } else {
                        // Nothing is sent to the device here. The window is left to subscribers
                        // that handle the OPEN_SCORE action for this filter.
                        val data = HashMap<String, String>()
                        data["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                        data["action"] = "OPEN_SCORE"
                        EventBus.getDefault().post(data)
                    }
                }
            }
        } catch (e: Exception) {
            // Parse and dispatch errors are only written to the text file, and the frame is
            // dropped.
            FileUtils.savedToText("上下分失败：${e.message}")
        }
    }

    private fun upScore() {
        scope.launch {
            try {
                val data = HttpApi.getData(DefaultContext.DEVICE_ID, "2", 1, 1)
                // A non-zero code ends the request silently, with no event and no dialog.
                if (data.code != 0) {
                    return@launch
                }
                // For example, an amount of 100 sends getScrollMessage(0x01, 100) to the device
                // and then posts UP_SCORE. An amount of zero sends nothing.
                if (data.data != null && data.data!!.amount > 0) {
                    rsManager.sendCommand(ButtonConstant.getScrollMessage(0x01.toByte(), data.data!!.amount.toInt()))
                    val event = HashMap<String, String>()
                    event["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                    event["action"] = "UP_SCORE"
                    EventBus.getDefault().post(event)
                }
            } catch (e: Exception) {
                LogUtils.e("上分失败：${e.message}")
                // The dialog is shown on the main thread, so the error path switches off IO first.
                withContext(Dispatchers.Main) {
                    DialogUtils.showMsgToast(baseContext, "信息提示", "上分失败")
                }
            }
        }
    }

    fun downScore() {
        scope.launch {
            try {
                val event = HashMap<String, String>()
                event["filter"] = MessageConstant.WANPAI_APP_MESSAGE

                val data = HttpApi.downScore(DefaultContext.DEVICE_ID)

                // Each request that finishes without an exception posts one event. It is
                // DOWN_SCORE with the amount when the code is 0 and the amount is positive, and
                // otherwise DOWN_SCORE_FAIL with the server's msg.
                if (data.code != 0) {
                    event["action"] = "DOWN_SCORE_FAIL"
                    event["message"] = data.msg
                } else if (data.data!!.amount > 0) {
                    // This passes 0x02 where upScore passes 0x01, so the two scroll messages on
                    // the same port differ only in that byte and the amount.
                    rsManager.sendCommand(ButtonConstant.getScrollMessage(0x02.toByte(), data.data!!.amount.toInt()))
                    event["action"] = "DOWN_SCORE"
                    event["amount"] = data.data!!.amount.toString()
                } else {
                    event["action"] = "DOWN_SCORE_FAIL"
                    event["message"] = data.msg
                }
                EventBus.getDefault().post(event)
            } catch (e: Exception) {
                LogUtils.e("下分失败：${e.message}")
                withContext(Dispatchers.Main) {
                    DialogUtils.showMsgToast(baseContext, "信息提示", "下分失败")
                }
            }
        }
    }
}
