/*
 * Runs a foreground Android service that drives a bill acceptor through RSManager, checks each
 * recognized note with HttpApi before stacking it, and posts a credit event when the server
 * accepts. onCreate opens the connection and sends every non-null received frame to
 * parseReceivedData. onStartCommand then shows the notification, takes a partial wake lock and
 * starts a 30-second status poll. A recognized note is held in escrow and stored in billInfo,
 * which getData reads on the IO scope to accept or reject the note before clearing it. onDestroy
 * cancels both jobs, disconnects, releases the wake lock and finally cancels the scope.
 */
package com.milelix.gamepro.service.money

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager
import com.milelix.gamepro.R
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.BillInfoBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.service.RSManager
import com.milelix.gamepro.util.FileUtils
import com.milelix.gamepro.util.JavaHexStr
import com.milelix.gamepro.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MoneyDeviceServiceOne : Service() {
    private var wakeLock: PowerManager.WakeLock? = null
    private val debounceTime = 1000L

    private lateinit var scope: CoroutineScope

    private lateinit var rsManager: RSManager

    /**
     * The note currently held in escrow. It is set when a denomination frame arrives and cleared
     * by an error frame, a stack failure, or getData's finally block.
     */
    private var billInfo: BillInfoBean? = null

    private var backgroundJob: Job?=null

    private var pollingJob: Job?=null

    override fun onBind(intent: Intent?): IBinder?=null


    override fun onCreate() {
        super.onCreate()
        // SupervisorJob keeps the scope alive when one child coroutine fails. Dispatchers.IO hosts
        // the network calls and the serial writes.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        try {
            rsManager = RSManager()
            rsManager.connect(
                MoneyDeviceContext.MONEY_USB_NAME,
                MoneyDeviceContext.MONEY_USB_PORT,
                object : RSManager.OnDataReceivedListener{

                    override fun onData(bytes: ByteArray?) {
                        if (bytes != null) {
                            LogUtils.i("按钮：${JavaHexStr.bcd2Str(bytes)}")
                            parseReceivedData(bytes)
                        }
                    }

                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPolling()
        stopBackgroundTask()
        // 断开 USB 连接
        try {
            rsManager.disconnect()

            // 释放 WakeLock
            wakeLock?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The scope is cancelled last, so any getData request or delayed reset still running is
        // stopped along with it.
        scope.cancel() // 取消协程
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 创建通知渠道
        createNotificationChannel()
        // 启动前台服务
        startForeground(1, createNotification())
        // acquireWakeLock returns early while the lock is held, so repeated start commands do not
        // stack locks.
        acquireWakeLock()
        startBackgroundTask() // 启动后台任务
        // Each start cancels the previous polling job first, so repeated onStartCommand calls
        // leave a single loop running.
        startPolling()
        return START_STICKY // 服务被杀死后自动重启
    }

    private var uuid: String?=null

    private var lastClickTime = 0L

    /**
     * 读取入账应答
     */
    private fun parseReceivedData(dt: ByteArray) {
        try {
            if (dt.isEmpty()) return
            // Only the first byte selects the branch, and the rest of the frame is used only in
            // log text. The branches are tried in order and the first match wins. For example, a
            // first byte of 0x25 falls in the error range.
            when (val code = dt[0]) {
                // --- 上电 / 握手 ---
                (-128).toByte() -> {
                    LogUtils.i("上电/握手")
                    rsManager.sendCommand(MoneyConstant.acceptRequest())
                    return
                }
                // --- 解析钞票面值 ---
                MoneyConstant.BILL_TYPE_1, MoneyConstant.BILL_TYPE_2, MoneyConstant.BILL_TYPE_3 -> {
                    //接收到的面值
                    val amount = getBillValueByCode(code)
                    //设置账单信息
                    billInfo = BillInfoBean(code, amount, false)
                    LogUtils.i("识别金额：$amount")
                    // The note is held in escrow first, so getData can still accept or reject it
                    // once the server answers.
                    rsManager.sendCommand(MoneyConstant.holdBillInEscrow())
                    // getData launches a coroutine and returns at once, so this handler never
                    // waits on the network.
                    getData()
                    return
                }

                // --- 异常错误 ---
                in 0x20..0x2F -> {
                    billInfo = null
                    LogUtils.e("设备异常：${JavaHexStr.bcd2Str(dt)}")
                    return
                }
                // --- 设备关闭 ---
                94.toByte() -> {
                    LogUtils.e("设备已关闭")
                    // Reset and re-enable run on the scope, so the one-second wait between them
                    // does not block the receive callback.
                    scope.launch {
                        rsManager.sendCommand(MoneyConstant.resetBillAcceptor())
                        delay(1000)
                        rsManager.sendCommand(MoneyConstant.enableBillAcceptor())
                    }
                    return
                }
                // --- 解析钞票接收成功 ---
                MoneyConstant.STATUS_STACKED_SUCCESS -> {
                    // v is 0 when billInfo was already cleared, for example by getData's finally
                    // block or by an error frame, so the stacked frame is then only logged as an
                    // error.
                    val v = billInfo?.billValue ?: 0
                    var info = "钞票接收成功"
                    if (v > 0) {
                        info += " v=$v"
                        LogUtils.i(info)
                    } else {
                        LogUtils.e("堆叠成功但无金额，忽略。")
                    }

                }
                // --- 钞票接收失败 ---
                MoneyConstant.STATUS_STACKED_FAILED -> {
                    billInfo = null
                    LogUtils.e("钞票接收失败")
                }
            }
        } catch (e: Exception) {
            FileUtils.savedToText("读钞失败：${e.message}")
        }
    }

    private suspend fun requestLog() {
        try {
            HttpApi.requestLog(DefaultContext.DEVICE_ID,billInfo!!.billValue)
        } catch (e: Exception) {
            LogUtils.e("日志API异常：${e.message}")
        }
    }

    private fun getData() {
        // dto is a local snapshot, so the request still uses this note's value after billInfo is
        // reset.
        val dto = billInfo ?: return
        scope.launch {
            try {
                val res = HttpApi.getData(DefaultContext.DEVICE_ID,"1",dto.billValue,1)
                // Code 0 accepts the note and posts the credit event. For BILL_TYPE_2 the posted
                // value is "500". Any other code rejects the note.
                if (res.code == 0) {
                    rsManager.sendCommand(MoneyConstant.acceptRequest())
                    val params = HashMap<String, String>()
                    params["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                    params["action"] = "UP_SCORE"
                    params["value"] = dto.billValue.toString()
                    EventBus.getDefault().post(params)
                } else {
                    LogUtils.e("入账被业务拒绝 code=${res.code}")
                    rsManager.sendCommand(MoneyConstant.rejectBill())
                }
            } catch (e: Exception) {
                LogUtils.e("入账确认异常：${e.message}")
                // A failed or thrown request also rejects the note, so an escrowed bill is never
                // left waiting for a decision.
                rsManager.sendCommand(MoneyConstant.rejectBill())
            }finally {
                // billInfo is cleared on every outcome, so a later stacked frame sees no pending
                // amount.
                billInfo=null
            }
        }
    }

    /**
     * 获取纸币面值
     */
    private fun getBillValueByCode(billCode: Byte): Int {
        // Maps the three known codes to 100, 500 and 1000. Any other byte gives 0.
        return when (billCode) {
            MoneyConstant.BILL_TYPE_1 -> {
                100
            }
            MoneyConstant.BILL_TYPE_2 -> {
                500
            }
            MoneyConstant.BILL_TYPE_3 -> {
                1000
            }
            else -> 0
        }
    }


    // 启动后台任务
    private fun startBackgroundTask() {
        stopBackgroundTask()
        backgroundJob = scope.launch {
            while (isActive) {
                delay(30_000) // 每 30 秒执行一次
            }
        }
    }

    private fun startPolling(){
        stopPolling()
        // The first poll is sent immediately and then every 30 seconds. Replies arrive through
        // onData, not from this call.
        pollingJob = scope.launch {
            while (isActive){
                try {
                    rsManager.sendCommand(MoneyConstant.pollStatus())
                } catch (e: Exception) {
                    LogUtils.e("轮询失败：${e.message}")
                }
                delay(30_000)
            }
        }
    }

    private fun stopPolling(){
        pollingJob?.cancel()
    }

    // 停止后台任务
    private fun stopBackgroundTask() {
        backgroundJob?.cancel()
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun acquireWakeLock() {
        try {
            if (wakeLock?.isHeld == true) return
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            // The lock has no timeout, so it stays held until onDestroy releases it.
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, // 保持 CPU 运行
                "BackgroundService:WakeLock"
            ).apply { acquire() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 前台通知
     */
    private fun createNotification(): Notification {
        // CHANNEL_ID must match the channel that onStartCommand creates before it calls
        // startForeground.
        return Notification.Builder(this, CHANNEL_ID)
            .setContentTitle("后台服务运行中")
            .setContentText("正在执行任务...")
            .setSmallIcon(R.mipmap.ic_launcher)
            .build()
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "设备信息通知",
            NotificationManager.IMPORTANCE_LOW
        )
        val manager = getSystemService(NotificationManager::class.java)
        // Importance is low, so the persistent notification shows quietly.
        manager.createNotificationChannel(channel)
    }

    companion object {
        private const val CHANNEL_ID = "background_channel"
        private const val TAG = "BackgroundService"
    }
}
