/*
 * Runs a foreground service that talks to a bill acceptor over a serial link through RSManager,
 * decodes each status byte the device reports and credits accepted notes to the server. onCreate
 * opens the connection and sends every received byte array to parseReceivedData. onStartCommand
 * then posts the notification, takes a partial wake lock and starts a status-polling loop. A
 * recognized note waits in billInfo, and only a later stacked status turns it into a server call
 * through getData, which posts an EventBus message on success. onDestroy stops the loops,
 * disconnects, releases the lock and cancels the shared scope.
 */
package com.milelix.gamepro.service.money

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager

import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat

import com.milelix.gamepro.R
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.BillInfoBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.service.RSManager
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.FileUtils
import com.milelix.gamepro.util.JavaHexStr
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.NetworkUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class MoneyDeviceService : Service() {

    /**
     * Built on a SupervisorJob with the IO dispatcher, so one failing child (a poll, a reset or a
     * server call) does not cancel the others; it exists from onCreate until onDestroy cancels it.
     */
    private lateinit var scope: CoroutineScope
    private var backgroundJob: Job? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var rsManager: RSManager
    private var pollingJob: Job? = null
    private var uuid: String? = null
    /**
     * The note the acceptor last recognized, held until a stacked or failed status arrives; value
     * codes set it, while failure and error bytes clear it.
     */
    private var billInfo: BillInfoBean? = null
    private var lastClickTime = 0L
    private val debounceTime = 1000L

    /**
     * A partial wake lock keeps the CPU running with the screen off, so polling and serial reads
     * continue; it has no timeout and is held until onDestroy releases it.
     */
    private fun acquireWakeLock() {
        try {
            val pm = getSystemService(POWER_SERVICE) as PowerManager
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BackgroundService:WakeLock").apply {
                acquire()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses CHANNEL_ID, so the channel must already exist, which onStartCommand ensures by creating
     * it first.
     */
    private fun createNotification(): Notification {
        val builder = Notification.Builder(this, CHANNEL_ID)
            .setContentTitle("后台服务运行中")
            .setContentText("正在执行任务...")
            .setSmallIcon(R.mipmap.ic_launcher)

        return builder.build()
    }

    /**
     * IMPORTANCE_LOW shows the notification without sound; recreating a channel that already
     * exists only updates it, so calling this on every start is harmless.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(CHANNEL_ID, "设备信息通知", NotificationManager.IMPORTANCE_LOW)
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(channel)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        try {
            rsManager = RSManager()
            // Null arrays are skipped; each non-null one is logged as hex and parsed.
            rsManager.connect(MoneyDeviceContext.MONEY_USB_NAME,MoneyDeviceContext.MONEY_USB_PORT,object : RSManager.OnDataReceivedListener{
                override fun onData(value: ByteArray?) {
                    value?.let {
                        LogUtils.i("按钮：" + JavaHexStr.bcd2Str(it))
                        parseReceivedData(it)
                    }
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        createNotificationChannel()

        // From Android 14 a foreground service must pass its type, here connected-device, to
        // startForeground.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            @Suppress("DEPRECATION")
            startForeground(1, createNotification())
        } else {
            // Android 14+ foreground start path
            ServiceCompat.startForeground(this, 1, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        }

        acquireWakeLock()
        startBackgroundTask()
        startPolling()

        // START_STICKY lets the system recreate the service after it is killed, calling this again
        // with a null intent, which the method does not read.
        return START_STICKY
    }

    /**
     * Dispatches on the first byte read as unsigned 0 to 255; codes matched by no branch are
     * ignored, and any exception is written to a text file instead of being rethrown.
     */
    private fun parseReceivedData(data: ByteArray) {
        try {
            if (data.isEmpty()) return
            val cmd = data[0].toInt() and 0xFF

            when {
                // Logged as power-up or handshake and answered with an accept request.
                cmd == 0x80 -> {
                    LogUtils.i("上电/握手")
                    rsManager.sendCommand(MoneyConstant.acceptRequest())
                }

                // For example, 0x09 maps to 500 and is stored as pending; offline the note is
                // rejected and the method returns, online it is accepted, but nothing is credited
                // until the stacked status.
                cmd == 0x01 || cmd == 0x09 || cmd == 0x0D -> {
                    val amount = getBillValueByCode(cmd.toByte())
                    billInfo = BillInfoBean(cmd.toByte(), amount, false)
                    LogUtils.i("识别金额：" + amount)

                    val isOnline = NetworkUtils.isNetworkConnected(this)
                    LogUtils.i("网络状态：" + if (isOnline) "已连接" else "未连接")

                    if (!isOnline) {
                        rsManager.sendCommand(MoneyConstant.rejectBill())
                        LogUtils.e("網絡未連接，拒絕接收鈔票")
                        return
                    }
                    rsManager.sendCommand(MoneyConstant.acceptRequest())
                }

                // Sixteen error codes; dropping the pending note means a later 0x10 credits
                // nothing.
                cmd in 0x20..0x2F -> {
                    billInfo = null
                    LogUtils.e("设备异常：" + JavaHexStr.bcd2Str(data))
                }

                // The reset and the re-enable one second later run on the scope, so the delay does
                // not block the receive listener.
                cmd == 0x5E -> {
                    LogUtils.e("设备已关闭")
                    scope.launch {
                        rsManager.sendCommand(MoneyConstant.resetBillAcceptor())
                        delay(1000)
                        rsManager.sendCommand(MoneyConstant.enableBillAcceptor())
                    }
                }

                // getData reads billInfo when it is called, so it must run before the field is
                // cleared here, or it would return without crediting anything.
                cmd == 0x10 -> {
                    val amount = billInfo?.billValue ?: 0
                    if (amount > 0) {
                        getData()
                        billInfo = null
                        LogUtils.i("钞票接收成功 v=" + amount)
                        scope.launch(Dispatchers.Main) {
                            DialogUtils.showMsgToast(this@MoneyDeviceService, getString(R.string.info_prompt), "钞票接收成功 v=" + amount)
                        }
                    } else {
                        LogUtils.e("堆叠成功但无金额，忽略。")
                    }
                }

                cmd == 0x11 -> {
                    billInfo = null
                    LogUtils.e("钞票接收失败")
                    scope.launch(Dispatchers.Main) {
                        DialogUtils.showMsgToast(this@MoneyDeviceService,"信息提示", "钞票接收失败")
                    }
                }
            }
        } catch (e: Exception) {
            FileUtils.savedToText("读钞失败：" + e.message)
        }
    }

    /**
     * Unknown codes give 0, which the 0x10 branch treats as nothing to credit.
     */
    private fun getBillValueByCode(code: Byte): Int {
        return when (code) {
            0x01.toByte() -> 100
            0x09.toByte() -> 500
            0x0D.toByte() -> 1000
            else -> 0
        }
    }

    /**
     * Result code 0 posts a map whose value is the amount as text, such as "1000"; any other code
     * or an exception is only logged and never retried.
     */
    private fun getData() {
        val bill = billInfo ?: return

        scope.launch {
            try {
                val res = HttpApi.getData(
                    DefaultContext.DEVICE_ID,
                    "1",
                    bill.billValue,
                    1
                )
                if (res.code == 0) {
                    val msg = HashMap<String, String>()
                    msg["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                    msg["action"] = "UP_SCORE"
                    msg["value"] = bill.billValue.toString()
                    EventBus.getDefault().post(msg)
                } else {
                    LogUtils.e("入账被业务拒绝 code=" + res.code)
                }
            } catch (e: Exception) {
                LogUtils.e("入账确认异常：" + e.message)
            }
        }
    }

    /**
     * A null billInfo throws inside the try and ends up only as a log line.
     */
    private suspend fun requestLog() {
        try {
            HttpApi.requestLog(DefaultContext.DEVICE_ID, billInfo!!.billValue)
        } catch (e: Exception) {
            LogUtils.e("日志API异常：" + e.message)
        }
    }

    private fun startBackgroundTask() {
        backgroundJob = scope.launch {
            while (isActive) {
                delay(30_000)
            }
        }
    }
    private fun startPolling() {
        // The first poll is sent at once and then every 30 seconds; replies come back through the
        // receive listener, and a failed send is logged without ending the loop.
        pollingJob = scope.launch {
            while (isActive) {
                try {
                    rsManager.sendCommand(MoneyConstant.pollStatus())
                } catch (e: Exception) {
                    LogUtils.e("轮询失败：" + e.message)
                }
                delay(30_000)
            }
        }
    }

    private fun stopBackgroundTask() {
        backgroundJob?.cancel()
    }

    private fun stopPolling() {
        pollingJob?.cancel()
    }

    /**
     * The loops stop before the port closes, so no poll goes to a closed connection; cancelling
     * the scope last also drops pending server calls and toasts.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPolling()
        stopBackgroundTask()
        try {
            rsManager.disconnect()
            wakeLock?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        scope.cancel()
    }

    companion object {
        private const val CHANNEL_ID = "background_channel"
        private const val TAG = "BackgroundService"
    }
}
