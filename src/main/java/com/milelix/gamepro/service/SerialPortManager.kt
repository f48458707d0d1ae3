/*
 * Connects two serial links, one carrying button frames and one driving a bill acceptor, to a
 * backend over HTTP and to the app's EventBus. initialize opens both links with listeners that
 * send incoming bytes to parseButtonData or parseReceivedData, then starts a loop that polls the
 * acceptor every 30 seconds. A recognized bill is held in escrow while getData asks the server,
 * and is then accepted or rejected. Button frames lead to up-score, down-score or popup requests.
 * All async work runs on one IO scope that initialize creates and destroy cancels, and billInfo is
 * the state shared between the acceptor callback and those coroutines.
 */
package com.milelix.gamepro.service

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.BillInfoBean
import com.milelix.gamepro.bean.MessageBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.service.button.ButtonConstant
import com.milelix.gamepro.service.money.MoneyConstant
import com.milelix.gamepro.service.money.MoneyDeviceContext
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

/**
 * The private constructor plus the lazy instance gives one shared manager. initialize must run
 * before destroy or any callback, because scope and both managers are lateinit and throw if read
 * before assignment.
 */
class SerialPortManager private constructor() {
    lateinit var rsMoneyManager: RSManager
    private lateinit var rsButtonManager: RSManager
    /**
     * Holds the polling loop so stopPolling can cancel it separately from the scope.
     */
    private var pollingJob: Job? = null

    private var context: Activity? = null
    private lateinit var scope: CoroutineScope

    //当前识别的纸币信息
    var billInfo: BillInfoBean? = null


    companion object {
        /**
         * SYNCHRONIZED lazy means concurrent first accesses still build only one manager.
         */
        val instance: SerialPortManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SerialPortManager() }
    }

    /**
     * Cancelling the scope also stops the polling loop and any in-flight HTTP coroutine before the
     * ports are closed. A running getData still executes its finally block on cancellation.
     */
    fun destroy() {
        scope.cancel()
        stopPolling()
        rsButtonManager.disconnect()
        rsMoneyManager.disconnect()
    }

    fun initialize(context: Activity) {
        this.context = context

        // SupervisorJob keeps one failing child, such as an HTTP call, from cancelling its
        // siblings like the polling loop. Dispatchers.IO suits the blocking serial and network
        // work.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        // If either connect throws, the rest of the block is skipped, so the money link or polling
        // may never start. The exception is only printed.
        try {
            // 初始化按钮接收串口
            rsButtonManager = RSManager()
            rsButtonManager.connect(
                ButtonConstant.SCORE_USB_NAME,
                ButtonConstant.SCORE_USB_PORT,
                object : RSManager.OnDataReceivedListener {
                    override fun onData(data: ByteArray?) {
                        LogUtils.i("按钮：" + JavaHexStr.bcd2Str(data!!))
                        parseButtonData(data)
                    }
                })
            // 初始化接钞机
            rsMoneyManager = RSManager()
            rsMoneyManager.connect(
                MoneyDeviceContext.MONEY_USB_NAME,
                MoneyDeviceContext.MONEY_USB_PORT,
                object : RSManager.OnDataReceivedListener {
                    override fun onData(data: ByteArray?) {
                        // Null payloads from the acceptor are dropped here before parsing.
                        if (data != null) {
                            LogUtils.i("按钮：" + JavaHexStr.bcd2Str(data))
                            parseReceivedData(data)
                        }
                    }
                })
            startPolling()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 纸币指令回调
     */
    private fun parseReceivedData(data: ByteArray) {
        try {
            if (data.isEmpty()) {
                return
            }
            // The first byte selects the branch. when takes the first matching condition in the
            // order written.
            val status = data[0]
            when {
                // 0x80 as an Int is 128; toByte gives -128, which is how the raw signed byte
                // compares.
                status == 0x80.toByte() -> { // 上电/握手
                    LogUtils.i("上电/握手")
                    rsMoneyManager.sendCommand(MoneyConstant.acceptRequest())
                }

                status == MoneyConstant.BILL_TYPE_1 || status == MoneyConstant.BILL_TYPE_2 || status == MoneyConstant.BILL_TYPE_3 -> { // 识别到纸币
                    // For example, code 0x09 gives 500 and an unlisted code gives 0.
                    val value = getBillValueByCode(status)
                    this.billInfo = BillInfoBean(status, value, false)
                    LogUtils.i("识别金额：$value")
                    // The bill is held in escrow before the server is asked, so it can still be
                    // returned if the request fails.
                    rsMoneyManager.sendCommand(MoneyConstant.holdBillInEscrow()) // 锁钞
                    getData()
                }

                // Any status from 0x20 to 0x2F counts as a device error and drops the pending
                // bill.
                status in 0x20..0x2F -> {  // 设备异常
                    this.billInfo = null
                    LogUtils.e("设备异常：${JavaHexStr.bcd2Str(data)}")
                }

                status == 0x5E.toByte() -> {  // 设备已关闭
                    LogUtils.e("设备已关闭")
                    // The reset, one-second wait and enable run in a coroutine so the serial
                    // callback thread is not blocked by the delay.
                    scope.launch {
                        rsMoneyManager.sendCommand(MoneyConstant.resetBillAcceptor()) // 复位
                        delay(1000)
                        rsMoneyManager.sendCommand(MoneyConstant.enableBillAcceptor()) // 允许收钞
                    }
                }

                // This branch only logs. Crediting and the UP_SCORE event happen in getData, which
                // may already have cleared billInfo by the time this status arrives.
                status == MoneyConstant.STATUS_STACKED_SUCCESS -> {  // 钞票接收成功
                    val v = billInfo?.billValue ?: 0
                    if (v > 0) {
                        LogUtils.i("钞票接收成功 v=$v")
                    } else {
                        LogUtils.e("堆叠成功但无金额，忽略。")
                    }
                }

                status == MoneyConstant.STATUS_STACKED_FAILED -> {  // 钞票接收失败
                    this.billInfo = null
                    LogUtils.e("钞票接收失败")
                }
            }
        } catch (e: Exception) {
            // Parse errors are written to a text file through FileUtils instead of being thrown
            // back to the serial listener.
            FileUtils.savedToText("读钞失败：${e.message}")
        }
    }

    /**
     * Maps an acceptor bill code to its amount; any other code yields 0.
     */
    private fun getBillValueByCode(code: Byte): Int {
        return when (code.toInt()) {
            0x01 -> 100
            0x09 -> 500
            0x0D -> 1000
            else -> 0
        }
    }

    private fun getData() {
        // Captures a local copy so the request keeps its amount even if billInfo changes
        // meanwhile. Returns without a request when no bill is pending.
        val bill = this.billInfo ?: return
        scope.launch {
            try {
                val response = HttpApi.getData(
                    DefaultContext.DEVICE_ID,
                    "1", // 传递动作参数
                    bill.billValue,             // 传递金额/分数
                    1
                )
                // Only code 0 stacks the bill. If the request throws, the bill is rejected, and
                // billInfo is still cleared.
                if (response.code == 0) {
                    // 业务成功 → 确认入账
                    rsMoneyManager.sendCommand(MoneyConstant.acceptRequest())
                    val map = hashMapOf<String, Any?>()
                    map["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                    map["action"] = "UP_SCORE"
                    map["value"] = bill.billValue.toString()

                    // Subscribers receive the credited amount as a string, e.g. "500" for a 500
                    // bill.
                    EventBus.getDefault().post(map)
                } else {
                    // 业务失败：拒绝退币
                    LogUtils.e("入账被业务拒绝 code=${response.code}")
                    rsMoneyManager.sendCommand(MoneyConstant.rejectBill())
                }
            } catch (e: Exception) {
                LogUtils.e("入账确认异常：${e.message}")
                // runCatching keeps a failing reject command from escaping the catch before
                // billInfo is cleared.
                runCatching { rsMoneyManager.sendCommand(MoneyConstant.rejectBill()) }
            } finally {
                billInfo = null
            }
        }
    }

    //监听扫描的是上分还是下分
    private fun parseButtonData(data: ByteArray?) {
        try {
            if (data == null || data.isEmpty()) {
                return
            }
            val messageBean: MessageBean = ButtonConstant.parseMessage(data)
            //	心跳
            if (messageBean.specificCommand.toInt() == 0x02) {
                LogUtils.i("按钮心跳")
                return
            }
            // Only command 0x11 with at least two data bytes is handled, and the size check
            // protects reading indexes 0 and 1. The pairs 0x02 0x00, 0x03 0x00 and 0x05 0x00
            // select up-score, down-score and popup; any other pair is ignored.
            val bytes = messageBean.data
            //	上分、下分
            if (messageBean.specificCommand.toInt() == 0x11 && bytes != null && bytes.size >= 2) {
                //上分
                if (bytes[0].toInt() == 0x02 && bytes[1].toInt() == 0x00) {
                    LogUtils.i("上分");
                    // When the stored "astrict" flag is true, every key action shows the lock
                    // toast and stops here.
                    if (EncryptedPrefsManager.getBoolean("astrict")) {
                        val msg = "恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖"
                        ToastUtils.showShort(msg)
                        return
                    }
                    upScore()
                    //下分
                } else if (bytes[0].toInt() == 0x03 && bytes[1].toInt() == 0x00) {
                    LogUtils.i("下分");
                    if (EncryptedPrefsManager.getBoolean("astrict")) {
                        val msg = "恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖"
                        ToastUtils.showShort(msg)
                        return
                    }
                    downScore()
                    ///彈窗口
                } else if (bytes[0].toInt() == 0x05 && bytes[1].toInt() == 0x00) {
                    LogUtils.i("彈窗口")
                    if (EncryptedPrefsManager.getBoolean("astrict")) {
                        ToastUtils.showShort("恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖")
                        return
                    }
                    // The popup request carries only filter and action and needs no server call.
                    val map = hashMapOf<String, Any?>()
                    map["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                    map["action"] = "OPEN_SCORE"
                    EventBus.getDefault().post(map)
                }
            }
        } catch (e: Exception) {
            // Failures, including from parseMessage, go to the text file.
            FileUtils.savedToText("上下分失败：" + e.message)
        }
    }

    /**
     * 上分
     */
    private fun upScore() {
        scope.launch {
            try {
                // Action "2" with amount 1. Nothing is sent to the board or posted unless the
                // server returns code 0 and a positive amount.
                val response = HttpApi.getData(
                    DefaultContext.DEVICE_ID,
                    "2", // 传递动作参数
                    1,             // 传递金额/分数
                    1
                )
                if (response.code == 0) {
                    if (response.data != null && response.data.amount > 0) {
                        // Scroll message kind 1 shows the returned amount on the button board,
                        // converted with toInt.
                        rsButtonManager.sendCommand(
                            ButtonConstant.getScrollMessage(
                                1,
                                response.data.amount.toInt()
                            )
                        )
                        val map = hashMapOf<String, Any?>()
                        map["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                        map["action"] = "UP_SCORE"
                        EventBus.getDefault().post(map)
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("上分失败：${e.message}")
            }
        }
    }


    /**
     * 下分
     */
    private fun downScore() {
        scope.launch {
            val map = hashMapOf<String, Any?>()
            // The filter is set before the request, so every posted map carries it.
            try {
                map["filter"] = MessageConstant.WANPAI_APP_MESSAGE

                val response = HttpApi.downScore(DefaultContext.DEVICE_ID)
                // A non-zero code and a zero amount both post DOWN_SCORE_FAIL with the server's
                // msg. If data is null on code 0, the !! throws, the catch logs it and no event is
                // posted.
                if (response.code == 0) {
                    if (response.data!!.amount > 0) {
                        rsButtonManager.sendCommand(
                            ButtonConstant.getScrollMessage(
                                2,
                                response.data!!.amount.toInt()
                            )
                        )
                        map["action"] = "DOWN_SCORE"
                        // The amount travels as a string, like value in UP_SCORE.
                        map["amount"] = "${response.data!!.amount}"
                    } else {
                        map["action"] = "DOWN_SCORE_FAIL"
                        map["message"] = response.msg
                    }
                } else {
                    map["action"] = "DOWN_SCORE_FAIL"
                    map["message"] = response.msg
                }
                EventBus.getDefault().post(map)
            } catch (e: Exception) {
                LogUtils.e("下分失败：${e.message}")
            }
        }
    }

    private fun startPolling() {
        // The first poll is sent at once, then every 30 seconds. isActive and the cancellable
        // delay end the loop when the scope or the job is cancelled.
        pollingJob = scope.launch {
            while (isActive) {
                try {
                    rsMoneyManager.sendCommand(MoneyConstant.pollStatus())
                } catch (e: Exception) {
                    LogUtils.e("轮询失败：${e.message}")
                }
                delay(30_000)
            }
        }
    }

    private fun stopPolling() {
        // Does nothing if polling never started.
        pollingJob?.cancel()
    }
}
