package com.milelix.gamepro.service

import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.NoticeCashInjectionBean
import com.milelix.gamepro.bean.NoticeMachineBean
import com.milelix.gamepro.bean.NoticePlatformStatusBean
import com.milelix.gamepro.bean.NoticePusherBean
import com.milelix.gamepro.bean.NoticeRedBagBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.PrefsManagerUtils
import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class  MessagePusher {
    private var pusher: pc.b_2? = null

    private var userChannel: qc.a_2? = null
    private var globalChannel: qc.a_2? = null
    private val TAG = "PusherListener"
    private val gson = xa.m_2()


    private val isReconnecting = AtomicBoolean(false)
    private val shouldAutoReconnect = AtomicBoolean(true)

    private var scheduler: ScheduledExecutorService? = null

    companion object {
        val instance: MessagePusher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MessagePusher()
        }
    }

    private fun handleConnectionStateChange(state: sc.b_2) {
        when (state) {
            sc.b_2.CONNECTED -> {
                LogUtils.d(TAG, "✅ 成功连接到 Pusher")
            }

            sc.b_2.DISCONNECTED -> {
                LogUtils.d(TAG, "❌ 与 Pusher 断开连接")
            }

            sc.b_2.CONNECTING -> {
                LogUtils.d(TAG, "🔄 正在连接 Pusher...")
            }

            sc.b_2.DISCONNECTING -> {
                LogUtils.d(TAG, "🔙 正在断开 Pusher 连接...")
            }

            sc.b_2.RECONNECTING -> {
                LogUtils.d(TAG, "🔄 正在重新连接 Pusher...")
            }

            sc.b_2.ALL -> {
            }
        }
    }



    private fun initializePusher() {
        // The setup block runs only once per non-null pusher. Repeat calls skip it and only repeat
        // the call after the block.
        if (pusher == null) {
            var options = pc.c_2()
            try {
                // When no URL is stored, the built-in default is used. The URI constructor throws
                // on bad syntax, and that is caught below.
                val pushUrl = EncryptedPrefsManager.getString("pushUrl") ?: "wss://push.example"
                val uri = URI(pushUrl)
                options.a =  uri.host
                options.b = uri.port
                options.d = 25000
                options.e = 10000
                options.g = Int.MAX_VALUE
                // The comparison is case-sensitive, so a scheme written "WSS" turns SSL off.
                options.c = uri.scheme == "wss"      // 是否使用SSL

            } catch (e: Exception) {
                // Returning here leaves pusher null and also skips the call at the end, so nothing
                // is subscribed. A later initialize() retries the whole setup.
                return
            }
            pusher = pc.b_2(options)


            pusher!!.a(object : sc.a_2 {
                // This is kept per listener. The first CONNECTED only records the time. Later ones
                // log the gap, e.g. 1000 then 61000 gives 60000ms.
                private var lastPingTime = 0L

                override fun onConnectionStateChange(change: sc.c_2) {
                    LogUtils.d(TAG, "State changed to ${change.b} from ${change.a}")
                    handleConnectionStateChange(change.b)

                    if (change.b == sc.b_2.CONNECTED) {
                        val currentTime = System.currentTimeMillis()
                        if (lastPingTime > 0) {
                            val interval = currentTime - lastPingTime
                            LogUtils.d(TAG, "Connection maintained, interval: ${interval}ms")
                        }
                        lastPingTime = currentTime
                    }
                }

                override fun onError(message: String?, code: String?, e: Exception?) {
                    LogUtils.e(TAG, "连接错误: $message, 错误代码: $code")
                    e?.printStackTrace()

                    // contains() is case-sensitive, so "Timeout" is not flagged.
                    if (message != null && message.contains("timeout")) {
                        LogUtils.e(TAG, "可能的心跳超时")
                    }
                }
            }, sc.b_2.ALL)


            // userId is read only at setup, so the channel stays "user-<id>" for that id. After
            // the user changes, destroy() must run before initialize() rebuilds the channel.
            val userId = EncryptedPrefsManager.getInt("userId")

            globalChannel = pusher?.d("global-notice")
            globalChannel?.a("global-notice") { event -> globalNoticeEvent(event) }

            globalChannel?.a("platform.status") { event -> platformStatusEvent(event) }

            userChannel = pusher?.d("user-${userId}")

            userChannel?.a("red_bag.status") { event -> redBagEvent(event) }

            userChannel?.a("cash.in") { event -> cashInEvent(event) }

            userChannel?.a("score.up") { event -> scoreUpEvent(event) }

            userChannel?.a("btg_update_score") { event -> btgUpdateScoreEvent(event) }



            userChannel?.a("login.replace") { event -> loginReplaceEvent(event) }
        }

        pusher?.a(null)
    }


    /**
     * 断开当前连接
     */
    fun disconnect() {
        LogUtils.d(TAG, "手动断开连接")
        // pusher is not cleared here, so a later initialize() reuses the existing channels instead
        // of rebuilding them.
        shouldAutoReconnect.set(false) // 关闭自动重连
        isReconnecting.set(false)
        pusher?.b()
    }



    // 添加通道
    fun addChannel(machineID: String) {
        userChannel = pusher?.d("group-${machineID}")
        userChannel?.a("message") { event -> machineStartEvent(event) }
    }


    /**
     * This does nothing before initialize() or after destroy(). Pass the same machineID that was
     * given to addChannel().
     */
    fun delChannel(machineID: String) {
        if (pusher != null) {
            // 检查通道是否存在并订阅
            if (isChannelSubscribed("group-$machineID")) {
                pusher!!.b.b("group-${machineID}")
                LogUtils.e(TAG, "已取消订阅: group-$machineID")
            } else {
                LogUtils.e(TAG, "通道未订阅或不存在: group-$machineID")
            }
        }
    }


    fun isChannelSubscribed(channelName: String?): Boolean {
        return try {
            // If pusher is null, !! throws, and the catch turns that and any other exception into
            // false.
            val channel = pusher!!.c(channelName)
            // 状态 3 表示已订阅
            channel?.d == 3
        } catch (e: Exception) {
            false
        }
    }



    fun initialize() {
        // 开启自动重连
        shouldAutoReconnect.set(true)

        val es = scheduler
        // destroy() nulls the scheduler, so initialize() after destroy() always gets a fresh pool.
        if (es == null || es.isShutdown) {
            scheduler = Executors.newScheduledThreadPool(2)
        }

        // 🔧 初始化 Pusher 连接
        initializePusher()

    }


    fun destroy() {
        // ✅ 关闭自动重连开关
        shouldAutoReconnect.set(false)

        // 1️⃣ 关闭调度线程池
        try {
            // shutdownNow() interrupts running tasks, and then the wait is capped at 1 second. The
            // finally block drops the reference even if waiting throws.
            scheduler?.shutdownNow()
            scheduler?.awaitTermination(1, TimeUnit.SECONDS)
        } catch (e: Exception) {
            LogUtils.e(TAG, "关闭线程池异常: ${e.message}")
        } finally {
            scheduler = null
        }

        // 2️⃣ 断开 Pusher 连接
        try {
            pusher?.b()
        } catch (e: Exception) {
            LogUtils.e(TAG, "断开连接异常: ${e.message}")
        }
        // Clearing this makes the next initialize() rebuild everything with the current pushUrl
        // and userId.
        pusher = null

        // 3️⃣ 释放通道引用
        globalChannel = null
        userChannel = null
    }

    // === 各事件的处理函数 ===

    private fun globalNoticeEvent(event: qc.b_2) {
        LogUtils.d(TAG, "Received event - Channel: ${event.a()}, Event: ${event.c()}, Data: ${event.b()}")
        // If parsing yields null, the !! below throws and no message is sent.
        val message = gson.b<NoticePusherBean>(
            NoticePusherBean::class.java,
            event.b()
        )
        val data: Map<String, Any?> = hashMapOf<String, Any?>(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "NOTICE_MESSAGE",
            "data" to message!!.notice
        )
        qe.d_2.b().e(data)
    }

    private fun platformStatusEvent(event: qc.b_2) {
        LogUtils.d(TAG, "Received event - Channel: ${event.a()}, Event: ${event.c()}, Data: ${event.b()}")

        val platformList = gson.c<List<NoticePlatformStatusBean>>(
            event.b(),
            object : db.a_2<List<NoticePlatformStatusBean>>() {}.type
        )


        val data: MutableMap<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "PLATFORM_STATUS"
        )
        // Each platformName becomes a map key. Duplicates keep the last value, and a platform
        // named "filter" or "action" would overwrite those entries. A null list throws at the !!.
        for (item : NoticePlatformStatusBean in platformList!!) {
            data.put(item.platformName, item.maintenance.toString())
        }
        qe.d_2.b().e(data)
    }

    private fun redBagEvent(event: qc.b_2) {
        LogUtils.d(
            TAG,
            "User channel event - Channel: ${event.a()}, Event: ${event.c()}, Data: ${event.b()}, User ID: ${event.d()}"
        )

        val redBagResponse = gson.b<NoticeRedBagBean?>(
            NoticeRedBagBean::class.java,
            event.b()
        )
        val data: Map<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "RED_BAG",
            "red_bag_status" to redBagResponse!!.status,
        )
        qe.d_2.b().e(data)
    }

    private fun cashInEvent(event: qc.b_2) {
        LogUtils.d(
            TAG,
            "cash.in: ${event.a()}, Event: ${event.c()}, Data: ${event.b()}, User ID: ${event.d()}"
        )
        val scoreUpResponse = gson.b<NoticeCashInjectionBean?>(
            NoticeCashInjectionBean::class.java,
            event.b()
        )

        val data: Map<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "cashIn",
            "score" to scoreUpResponse!!.score,
            "cashInAmount" to scoreUpResponse.amount,
            "cashInPlatformType" to scoreUpResponse.platform_type
        )
        qe.d_2.b().e(data)
    }

    private fun scoreUpEvent(event: qc.b_2) {
        LogUtils.d(
            TAG,
            "score.up: ${event.a()}, Event: ${event.c()}, Data: ${event.b()}, User ID: ${event.d()}"
        )
        // score.up reuses the cash-in bean. The fields are the same and only the map keys differ.
        val scoreUpResponse = gson.b<NoticeCashInjectionBean?>(
            NoticeCashInjectionBean::class.java,
            event.b()
        )

        val data: Map<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "scoreUp",
            "score" to scoreUpResponse!!.score,
            "scoreUpAmount" to scoreUpResponse.amount,
            "scoreUpPlatformType" to scoreUpResponse.platform_type
        )
        qe.d_2.b().e(data)
    }

    private fun btgUpdateScoreEvent(event: qc.b_2) {
        val data: Map<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "BTG_UPDATE_SCORE"
        )
        qe.d_2.b().e(data)
    }


    private fun loginReplaceEvent(event: qc.b_2) {
        // Local login state is cleared before the "replace" message is sent.
        PrefsManagerUtils.loginOut()
        val data: Map<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "replace"
        )
        qe.d_2.b().e(data)
    }

    private fun machineStartEvent(event: qc.b_2) {
        val machineStartBean = gson.b<NoticeMachineBean>(
            NoticeMachineBean::class.java,
            event.b()
        )
        val content = machineStartBean!!.content
        if (content != null) {
            // The ids are compared as strings, e.g. 42 and 42 match and nothing is sent. Only a
            // start by a different user is forwarded, and a null content sends nothing.
            if (content.gaming_user_id.toString() != EncryptedPrefsManager.getInt("userId").toString()) {
                val data = hashMapOf(
                    "filter" to MessageConstant.WANPAI_APP_MESSAGE,
                    "action" to "MACHINE_START",
                    "machine_id" to content.machine_id.toString()
                )

                qe.d_2.b().e(data)
            }
        }
    }
}
