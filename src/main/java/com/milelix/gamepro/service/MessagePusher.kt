/*
 * Keeps one process-wide Pusher websocket client and turns its events into EventBus messages. Each
 * handler parses the JSON payload with Gson and posts a map to the default EventBus. Every map
 * carries the same filter, and an action tells listeners which event it was. initialize builds the
 * client and subscribes a global channel and a user-<id> channel. addChannel, delChannel and
 * isChannelSubscribed only work through the client that initialize builds. destroy clears the
 * client, the scheduler and the channel references, so a later initialize starts from scratch.
 */
package com.milelix.gamepro.service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milelix.gamepro.api.NetworkConfig
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.NoticeCashInjectionBean
import com.milelix.gamepro.bean.NoticeMachineBean
import com.milelix.gamepro.bean.NoticePlatformStatusBean
import com.milelix.gamepro.bean.NoticePusherBean
import com.milelix.gamepro.bean.NoticeRedBagBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.PrefsManagerUtils
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import org.greenrobot.eventbus.EventBus
import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class  MessagePusher {
    /**
     * Null until initializePusher succeeds, and null again after destroy; the null check in
     * initializePusher is what stops a repeated initialize from building a second client and
     * binding every handler twice.
     */
    private var pusher: Pusher? = null

    /**
     * Starts as the user-<userId> channel, but addChannel reassigns it to the most recently added
     * group channel.
     */
    private var userChannel: Channel? = null
    private var globalChannel: Channel? = null
    private val TAG = "PusherListener"
    private val gson = Gson()


    /**
     * Set true by initialize; set false by disconnect and destroy. disconnect also clears
     * isReconnecting.
     */
    private val isReconnecting = AtomicBoolean(false)
    private val shouldAutoReconnect = AtomicBoolean(true)

    /**
     * Created by initialize with two threads and shut down and nulled by destroy.
     */
    private var scheduler: ScheduledExecutorService? = null

    companion object {
        /**
         * SYNCHRONIZED lazy means the first access from any thread creates the single instance and
         * later accesses reuse it.
         */
        val instance: MessagePusher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MessagePusher()
        }

        // Kotlin 调用方写 getInstance()；JVM 名避开 instance 的 getter
        @JvmName("instanceOf")
        fun getInstance(): MessagePusher = instance

        // 推送应用 key：连接时向推送服务表明本应用；推送地址随服务器设置，不另设
        internal const val PUSHER_APP_KEY = "gamepro"
    }

    /**
     * Only logs the new state. The empty ALL branch exists so the when covers every enum constant.
     */
    private fun handleConnectionStateChange(state: ConnectionState) {
        when (state) {
            ConnectionState.CONNECTED -> {
                LogUtils.d(TAG, "✅ 成功连接到 Pusher")
            }

            ConnectionState.DISCONNECTED -> {
                LogUtils.d(TAG, "❌ 与 Pusher 断开连接")
            }

            ConnectionState.CONNECTING -> {
                LogUtils.d(TAG, "🔄 正在连接 Pusher...")
            }

            ConnectionState.DISCONNECTING -> {
                LogUtils.d(TAG, "🔙 正在断开 Pusher 连接...")
            }

            ConnectionState.RECONNECTING -> {
                LogUtils.d(TAG, "🔄 正在重新连接 Pusher...")
            }

            ConnectionState.ALL -> {
            }
        }
    }



    private fun initializePusher() {
        if (pusher == null) {
            var options = PusherOptions()
            try {
                // When no URL is stored, the server setting (ws://host:port of it) or the built-in
                // default is used. The URI constructor throws on bad syntax, and that is caught below.
                val pushUrl = EncryptedPrefsManager.getString("pushUrl")
                    ?: NetworkConfig.serverUrl?.let { URI(it).let { u -> "ws://${u.host}${if (u.port != -1) ":${u.port}" else ""}" } }
                    ?: "wss://push.example"
                val uri = URI(pushUrl)
                options.setHost(uri.host)
                // The same port is used for both ws and wss, so the URL's port applies whichever
                // TLS setting is chosen. A port of -1 means none was given, and the library's
                // default ports then stay.
                if (uri.port != -1) {
                    options.setWsPort(uri.port)
                    options.setWssPort(uri.port)
                }
                // The client pings after 25 s with no traffic and waits 10 s for the pong before
                // treating the link as lost. Reconnection attempts are capped only by
                // Int.MAX_VALUE.
                options.setActivityTimeout(25000)
                options.setPongTimeout(10000)
                options.setMaxReconnectionAttempts(Int.MAX_VALUE)
                // TLS is on only for a wss scheme; ws or any other scheme connects in plain text.
                options.setUseTLS(uri.scheme == "wss")      // 是否使用SSL

            } catch (e: Exception) {
                LogUtils.e(TAG, "推送地址无效: ${e.message}")
                // Returning here leaves pusher null, so the pusher?. calls elsewhere do nothing
                // and the next initialize tries again.
                return
            }
            pusher = Pusher(PUSHER_APP_KEY, options)


            pusher!!.connect(object : ConnectionEventListener {
                // Time of the last CONNECTED state, so the gap between two successive connects can
                // be logged.
                private var lastPingTime = 0L

                override fun onConnectionStateChange(change: ConnectionStateChange) {
                    LogUtils.d(TAG, "State changed to ${change.currentState} from ${change.previousState}")
                    handleConnectionStateChange(change.currentState)

                    if (change.currentState == ConnectionState.CONNECTED) {
                        val currentTime = System.currentTimeMillis()
                        if (lastPingTime > 0) {
                            val interval = currentTime - lastPingTime
                            LogUtils.d(TAG, "Connection maintained, interval: ${interval}ms")
                        }
                        lastPingTime = currentTime
                    }
                }

                // Errors are only logged; the "timeout" check is a case-sensitive substring match
                // on the message.
                override fun onError(message: String?, code: String?, e: Exception?) {
                    LogUtils.e(TAG, "连接错误: $message, 错误代码: $code")
                    e?.printStackTrace()

                    if (message != null && message.contains("timeout")) {
                        LogUtils.e(TAG, "可能的心跳超时")
                    }
                }
            }, ConnectionState.ALL)


            // The user channel name is built from this stored id, e.g. id 42 subscribes user-42.
            val userId = EncryptedPrefsManager.getInt("userId")

            globalChannel = pusher?.subscribe("global-notice")
            globalChannel?.bind("global-notice") { event -> globalNoticeEvent(event) }

            globalChannel?.bind("platform.status") { event -> platformStatusEvent(event) }

            userChannel = pusher?.subscribe("user-${userId}")

            userChannel?.bind("red_bag.status") { event -> redBagEvent(event) }

            userChannel?.bind("cash.in") { event -> cashInEvent(event) }

            userChannel?.bind("score.up") { event -> scoreUpEvent(event) }

            userChannel?.bind("btg_update_score") { event -> btgUpdateScoreEvent(event) }



            userChannel?.bind("login.replace") { event -> loginReplaceEvent(event) }
        }

        // Runs on every initialize, even when the client already exists, so initialize after
        // disconnect reconnects the same client with its existing bindings.
        pusher?.connect()
    }


    /**
     * 断开当前连接
     */
    fun disconnect() {
        // The client and channel references are kept, so a later initialize can reconnect without
        // rebuilding them.
        LogUtils.d(TAG, "手动断开连接")
        shouldAutoReconnect.set(false) // 关闭自动重连
        isReconnecting.set(false)
        pusher?.disconnect()
    }



    // 添加通道
    fun addChannel(machineID: String) {
        // Subscribes group-<machineID> and routes its "message" events to machineStartEvent. Does
        // nothing while pusher is null.
        userChannel = pusher?.subscribe("group-${machineID}")
        userChannel?.bind("message") { event -> machineStartEvent(event) }
    }


    fun delChannel(machineID: String) {
        if (pusher != null) {
            // 检查通道是否存在并订阅
            if (isChannelSubscribed("group-$machineID")) {
                pusher!!.unsubscribe("group-${machineID}")
                LogUtils.e(TAG, "已取消订阅: group-$machineID")
            } else {
                LogUtils.e(TAG, "通道未订阅或不存在: group-$machineID")
            }
        }
    }


    /**
     * A null pusher makes the !! throw, and the catch turns that into false. Before initialize and
     * after destroy this always answers false.
     */
    fun isChannelSubscribed(channelName: String?): Boolean {
        return try {
            val channel = pusher!!.getChannel(channelName)
            // 已订阅
            channel?.isSubscribed == true
        } catch (e: Exception) {
            false
        }
    }



    fun initialize() {
        // 开启自动重连
        shouldAutoReconnect.set(true)

        // A new pool is created only when none exists or the old one was shut down, so repeated
        // initialize calls share one pool.
        val es = scheduler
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
            // shutdownNow interrupts running tasks, and the wait is bounded to one second; the
            // finally block nulls the field even if either call throws.
            scheduler?.shutdownNow()
            scheduler?.awaitTermination(1, TimeUnit.SECONDS)
        } catch (e: Exception) {
            LogUtils.e(TAG, "关闭线程池异常: ${e.message}")
        } finally {
            scheduler = null
        }

        // 2️⃣ 断开 Pusher 连接
        try {
            pusher?.disconnect()
        } catch (e: Exception) {
            LogUtils.e(TAG, "断开连接异常: ${e.message}")
        }
        // Cleared even when disconnect threw, so the next initialize builds a new client instead
        // of reusing a broken one.
        pusher = null

        // 3️⃣ 释放通道引用
        globalChannel = null
        userChannel = null
    }

    // === 各事件的处理函数 ===

    private fun globalNoticeEvent(event: PusherEvent) {
        LogUtils.d(TAG, "Received event - Channel: ${event.channelName}, Event: ${event.eventName}, Data: ${event.data}")
        // If the payload parses to null, the !! below throws a NullPointerException.
        val message = gson.fromJson<NoticePusherBean>(
            event.data,
            NoticePusherBean::class.java
        )
        val data: Map<String, Any?> = hashMapOf<String, Any?>(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "NOTICE_MESSAGE",
            "data" to message!!.notice
        )
        EventBus.getDefault().post(data)
    }

    private fun platformStatusEvent(event: PusherEvent) {
        LogUtils.d(TAG, "Received event - Channel: ${event.channelName}, Event: ${event.eventName}, Data: ${event.data}")

        val platformList = gson.fromJson<List<NoticePlatformStatusBean>>(
            event.data,
            object : TypeToken<List<NoticePlatformStatusBean>>() {}.type
        )


        val data: MutableMap<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "PLATFORM_STATUS"
        )
        // Each platform name becomes a key whose value is its maintenance flag as a string. For
        // example, [{"platformName":"A","maintenance":true}] adds "A" → "true". A repeated name
        // keeps the last item's value.
        for (item : NoticePlatformStatusBean in platformList!!) {
            data.put(item.platformName, item.maintenance.toString())
        }
        EventBus.getDefault().post(data)
    }

    private fun redBagEvent(event: PusherEvent) {
        LogUtils.d(
            TAG,
            "User channel event - Channel: ${event.channelName}, Event: ${event.eventName}, Data: ${event.data}, User ID: ${event.userId}"
        )

        val redBagResponse = gson.fromJson<NoticeRedBagBean?>(
            event.data,
            NoticeRedBagBean::class.java
        )
        val data: Map<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "RED_BAG",
            "red_bag_status" to redBagResponse!!.status,
        )
        EventBus.getDefault().post(data)
    }

    private fun cashInEvent(event: PusherEvent) {
        LogUtils.d(
            TAG,
            "cash.in: ${event.channelName}, Event: ${event.eventName}, Data: ${event.data}, User ID: ${event.userId}"
        )
        // cash.in and score.up share NoticeCashInjectionBean; only the action and the key names of
        // the posted map differ.
        val scoreUpResponse = gson.fromJson<NoticeCashInjectionBean?>(
            event.data,
            NoticeCashInjectionBean::class.java
        )

        val data: Map<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "cashIn",
            "score" to scoreUpResponse!!.score,
            "cashInAmount" to scoreUpResponse.amount,
            "cashInPlatformType" to scoreUpResponse.platform_type
        )
        EventBus.getDefault().post(data)
    }

    private fun scoreUpEvent(event: PusherEvent) {
        LogUtils.d(
            TAG,
            "score.up: ${event.channelName}, Event: ${event.eventName}, Data: ${event.data}, User ID: ${event.userId}"
        )
        val scoreUpResponse = gson.fromJson<NoticeCashInjectionBean?>(
            event.data,
            NoticeCashInjectionBean::class.java
        )

        val data: Map<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "scoreUp",
            "score" to scoreUpResponse!!.score,
            "scoreUpAmount" to scoreUpResponse.amount,
            "scoreUpPlatformType" to scoreUpResponse.platform_type
        )
        EventBus.getDefault().post(data)
    }

    /**
     * The payload is ignored; listeners get only the action.
     */
    private fun btgUpdateScoreEvent(event: PusherEvent) {
        val data: Map<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "BTG_UPDATE_SCORE"
        )
        EventBus.getDefault().post(data)
    }


    private fun loginReplaceEvent(event: PusherEvent) {
        // The local logout happens before posting, so subscribers already see the logged-out state
        // when "replace" arrives.
        PrefsManagerUtils.loginOut()
        val data: Map<String, Any?> = hashMapOf(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "replace"
        )
        EventBus.getDefault().post(data)
    }

    private fun machineStartEvent(event: PusherEvent) {
        val machineStartBean = gson.fromJson<NoticeMachineBean>(
            event.data,
            NoticeMachineBean::class.java
        )
        val content = machineStartBean!!.content
        if (content != null) {
            // Both ids are compared as strings, so a start by the current user is dropped and only
            // other users' starts post MACHINE_START. A null content posts nothing.
            if (content.gaming_user_id.toString() != EncryptedPrefsManager.getInt("userId").toString()) {
                val data = hashMapOf(
                    "filter" to MessageConstant.WANPAI_APP_MESSAGE,
                    "action" to "MACHINE_START",
                    "machine_id" to content.machine_id.toString()
                )

                EventBus.getDefault().post(data)
            }
        }
    }
}
