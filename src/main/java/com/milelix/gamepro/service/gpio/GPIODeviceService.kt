/*
 * Watches three GPIO input pins and turns their signal changes into score actions for the rest of
 * the app. onCreate picks the pin set and makes the pins inputs, then onStartCommand promotes the
 * service to the foreground, takes a timed wake lock and starts a coroutine that samples the pins
 * every 50 ms. A high-to-low change on a pin, filtered by a per-pin debounce window, calls
 * onButtonPressed. That method either posts an EventBus message or starts a network request
 * (upScore, downScore) whose outcome is posted as an EventBus map or shown as a toast.
 */
package com.milelix.gamepro.service.gpio

import ZtlApi.ZtlManager
import android.annotation.SuppressLint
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
import com.milelix.gamepro.bean.ApiBean
import com.milelix.gamepro.bean.CoinBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.FileUtils
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class GPIODeviceService : Service() {
    private lateinit var scope: CoroutineScope
    private var wakeLock: PowerManager.WakeLock? = null
    private var pollJob: Job? = null
    /**
     * Last sampled level of each pin (true means the pin read 1); they start false, so a pin that
     * is already low when polling begins produces no event.
     */
    private var lastButtonState1 = false
    private var lastButtonState2 = false
    private var lastButtonState3 = false

    /**
     * Time of the last accepted event per pin, updated only when an event fires; starting at 0
     * lets the first edge always pass the debounce check.
     */
    private var lastPressTime1 = 0L
    private var lastPressTime2 = 0L
    private var lastPressTime3 = 0L
    val DEBOUNCE_TIME = 200L
    private lateinit var gpioManager: GpioManager

    companion object {
        private const val TAG = "BackgroundService"
        private const val CHANNEL_ID = "background_channel"
    }

    override fun onBind(intent: Intent): IBinder? = null
    @SuppressLint("SuspiciousIndentation")
    override fun onCreate() {
        super.onCreate()
        // Every coroutine here runs on the IO dispatcher; with a SupervisorJob, a failing score
        // request does not cancel its siblings such as the polling loop.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        try {
            gpioManager = GpioManager()
            //根据开发板型号选择不同的引脚映射
            if (ZtlManager.d() == "rk3588s_s") {
                GPIO_PIN_1 = ZtlManager.a().h("GPIO1_A3_d")
                GPIO_PIN_2 = ZtlManager.a().h("GPIO1_A2_d")
                GPIO_PIN_3 = ZtlManager.a().h("GPIO1_A1_d")
            } else {
                GPIO_PIN_1 = ZtlManager.a().h("GPIO3_A0")//GPIO3_A0	上分
                GPIO_PIN_2 = ZtlManager.a().h("GPIO3_B3")//GPIO3_B3	弹窗
                GPIO_PIN_3 = ZtlManager.a().h("GPIO3_B2")//GPIO3_B2	下分
            }
            // 设置为输入模式
            gpioManager.setGpioDirection(GPIO_PIN_1, "in")
            gpioManager.setGpioDirection(GPIO_PIN_2, "in")
            gpioManager.setGpioDirection(GPIO_PIN_3, "in")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops the polling loop and any score request still in flight.
        scope.cancel()
        // The lock is released only when still held, because the timed acquire may already have
        // expired.
        wakeLock?.takeIf { it.isHeld }?.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        createNotificationChannel()
        // Below Android 14 the plain startForeground is used; from Android 14 on, the call passes
        // the connected-device foreground type through ServiceCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, createNotification())
        } else {
            ServiceCompat.startForeground(this, 1, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        }
        // Each start command renews the 10-minute wake lock, then makes sure the poll loop is
        // running.
        acquireWakeLock()
        startBackgroundTask()
        // If the system kills the service, it is restarted and the last intent is delivered again.
        return START_REDELIVER_INTENT
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "设备信息通知",
            NotificationManager.IMPORTANCE_LOW
        )
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(channel)
    }

    private fun createNotification(): Notification {
        return Notification.Builder(this, CHANNEL_ID)
            .setContentTitle("后台服务运行中")
            .setContentText("正在执行任务...")
            .setSmallIcon(R.mipmap.ic_launcher)
            .build()
    }

    private fun acquireWakeLock() {
        // A lock still held from an earlier start command is released first, so repeated starts
        // never stack locks.
        wakeLock?.takeIf { it.isHeld }?.release()
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "BackgroundService:WakeLock"
        ).apply {
            // The timeout releases the lock automatically after 10 minutes unless another start
            // command renews it.
            acquire(10 * 60 * 1000L) // 10分钟
        }
    }

    /**
     * These hold 0 until onCreate assigns them for the detected board.
     */
    var GPIO_PIN_1 = 0 // 上分
    var GPIO_PIN_2 = 0 // 弹窗
    var GPIO_PIN_3 = 0 // 下分


    private fun startBackgroundTask() {
        // onStartCommand can run many times, and this guard keeps a single polling loop.
        if (pollJob?.isActive == true) return
        pollJob = scope.launch {
            while (isActive) {
                // Sampling every 50 ms means a level that lasts less than one interval may never
                // be seen.
                delay(50)
                checkGpioStatus()
            }
        }
    }

    private fun checkGpioStatus() {
        // 读取 lateinit 属性：未初始化时在 try 之外抛出
        gpioManager
        try {
            // A pin counts as high only when its value is exactly 1; any other value reads as low.
            val currentState1 = gpioManager.getGpioValue(GPIO_PIN_1) == 1
            val currentState2 = gpioManager.getGpioValue(GPIO_PIN_2) == 1
            val currentState3 = gpioManager.getGpioValue(GPIO_PIN_3) == 1
            // 检查按钮1状态变化
            if (lastButtonState1 && !currentState1) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastPressTime1 > DEBOUNCE_TIME) {
                    onButtonPressed(1)
                    lastPressTime1 = currentTime
                }
            }
            // 检查按钮2状态变化
            if (lastButtonState2 && !currentState2) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastPressTime2 > DEBOUNCE_TIME) {
                    onButtonPressed(2)
                    lastPressTime2 = currentTime
                }
            }
            // 检查按钮3状态变化
            if (lastButtonState3 && !currentState3) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastPressTime3 > DEBOUNCE_TIME) {
                    onButtonPressed(3)
                    lastPressTime3 = currentTime
                }
            }

            // 更新状态
            lastButtonState1 = currentState1
            lastButtonState2 = currentState2
            lastButtonState3 = currentState3
        } catch (e: Exception) {}
    }

    // 按钮触发事件
    private fun onButtonPressed(buttonId: Int) {
        try {
            when (buttonId) {
                1 -> {
                    // The stored "astrict" flag locks the machine: every button then only shows
                    // the lock toast and does nothing else.
                    if (EncryptedPrefsManager.getBoolean("astrict")) {
                        //冻结
                        ToastUtils.showShort("恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖")
                        return
                    }else{
                        upScore()
                    }
                }
                2 -> {
                    LogUtils.i("弹窗口")
                    if (EncryptedPrefsManager.getBoolean("astrict")) {
                        //冻结
                        ToastUtils.showShort("恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖")
                        return
                    }
                    // Listeners receive a HashMap whose filter and action keys carry the request
                    // to open the score view.
                    val hashMap = HashMap<String, Any?>()
                    hashMap["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                    hashMap["action"] = "OPEN_SCORE"
                    EventBus.getDefault().post(hashMap)
                }
                3 -> {
                    if (EncryptedPrefsManager.getBoolean("astrict")) {
                        //冻结
                        ToastUtils.showShort("恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖")
                        return
                    }
                    downScore()
                }
            }
        }catch (e:Exception){
            // This catches only synchronous errors; upScore and downScore handle their own request
            // failures inside their coroutines.
            FileUtils.savedToText("上下分失败："+e.message)
        }
    }

    private fun upScore() {
        scope.launch {
            try {
                val api = HttpApi.getData(DefaultContext.DEVICE_ID, "2", 1, 1)
                val apiBean = api as ApiBean<CoinBean?>
                // An event is posted only for code 0 with a positive amount; any other response is
                // dropped without a message.
                if (apiBean.code == 0) {
                    if (null != apiBean.data && apiBean.data!!.amount > 0) {
                        val hashMap = HashMap<String, Any?>()
                        hashMap["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                        hashMap["action"] = "UP_SCORE"
                        EventBus.getDefault().post(hashMap)
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("上分失败：" + e.message)
                // The toast must be shown on the main thread, because this coroutine runs on IO.
                withContext(Dispatchers.Main) {
                    DialogUtils.showMsgToast(
                        baseContext,
                        "信息提示", "上分失败"
                    )
                }
            }
        }
    }

     fun downScore() {
        scope.launch {
            try {
                // The map is built before the request so that either branch below fills in action
                // and message under the same filter.
                val hashMap = HashMap<String, Any?>()
                hashMap["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                val bean = HttpApi.downScore(DefaultContext.DEVICE_ID)
                val apiBean = bean as ApiBean<CoinBean?>
                if (apiBean.code == 0) {
                    // data is dereferenced with !!, so a code-0 response without data ends in the
                    // catch block and shows the failure toast.
                    if (apiBean.data!!.amount > 0) {
                        hashMap["action"] = "DOWN_SCORE"
                        hashMap["amount"] = apiBean.data!!.amount.toString()
                    } else {
                        hashMap["action"] = "DOWN_SCORE_FAIL"
                        hashMap["message"] = apiBean.msg
                    }
                } else {
                    hashMap["action"] = "DOWN_SCORE_FAIL"
                    hashMap["message"] = apiBean.msg
                }
                // Success and failure results are both posted; only exceptions skip the event and
                // show a toast instead.
                EventBus.getDefault().post(hashMap)
            } catch (e: Exception) {
                LogUtils.e("下分失败：" + e.message)
                withContext(Dispatchers.Main) {
                    DialogUtils.showMsgToast(
                        baseContext,
                        "信息提示", "下分失败"
                    )
                }
            }
        }
    }
}
