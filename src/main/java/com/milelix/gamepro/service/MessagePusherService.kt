/*
 * Runs as a foreground service that keeps a Pusher websocket client open and turns its events into
 * EventBus posts. onCreate builds the client and the silent notification channel, and each
 * onStartCommand shows the foreground notification on that channel and then rebuilds the client.
 * Two subscriptions are made: a shared global-notice channel and a per-user channel named from the
 * stored user id. Each event's JSON is parsed by one shared Gson into a bean. A HashMap tagged
 * with MessageConstant.WANPAI_APP_MESSAGE is then posted, so screens can filter on its "filter"
 * and "action" keys.
 */
package com.milelix.gamepro.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.gson.Gson
import com.milelix.gamepro.R
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.NoticePusherBean
import com.milelix.gamepro.bean.NoticeRedBagBean
import com.milelix.gamepro.constant.MessageConstant
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import org.greenrobot.eventbus.EventBus
import java.net.URI
import java.util.Objects

/**
 * 后台服务，用于连接和维护Pusher消息订阅。
 */
class MessagePusherService : Service() {

    private val TAG = "PusherListenerService"
    /**
     * Holds the current client; initializePusher replaces it, and onDestroy disconnects it and
     * clears it.
     */
    private var pusher: Pusher? = null
    private var channel: Channel? = null
    private val NOTIFICATION_CHANNEL_ID = "pusher_notification_channel"
    /**
     * Passed to startForeground on every onStartCommand, so repeated starts update the one
     * notification rather than adding more.
     */
    private val NOTIFICATION_ID = 1001
    
    /**
     * Shared by both post methods and created once for each service instance.
     */
    private val gson= Gson()

    // 不支持绑定，返回null。
    override fun onBind(intent: Intent): IBinder? = null

    // 服务创建时，初始化Pusher连接并创建通知渠道。
    override fun onCreate() {
        super.onCreate()
        // Runs before the channel is created, which works because the notification that needs the
        // channel is only built later, in onStartCommand.
        initializePusher()
        createNotificationChannel()
    }

    // 服务销毁时，断开连接并清理资源。
    override fun onDestroy() {
        super.onDestroy()
        pusher?.disconnect()
        pusher = null
        channel = null
    }

    // 服务启动时，构建并显示前台通知。
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = createNotification()
        // Uses the channel made in onCreate, which the system always runs before the first
        // onStartCommand.
        startForeground(NOTIFICATION_ID, notification)
        initializePusher();
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, and this method does not read it.
        return START_STICKY
    }

    // 创建前台服务所需的Notification实例。
    private fun createNotification(): Notification {
        return Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle("连接订阅服务中")
            .setContentText("正在执行任务...")
            .setSmallIcon(R.mipmap.ic_launcher)
            .apply {
                setChannelId(NOTIFICATION_CHANNEL_ID)
            }
            .build()
    }

    // 创建通知渠道。
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            "",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            // Low importance and no sound keep the persistent notification silent.
            description = "用于保持Pusher消息监听服务运行"
            setSound(null, null)
        }

        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    // 初始化Pusher客户端，设置连接参数和事件监听器。
    fun initializePusher() {
        val options = PusherOptions().apply {
            try {
                val url = URI("")
                setHost(url.host)
                setWsPort(url.port)
                setUseTLS(url.scheme == "")
                setActivityTimeout(30000) // 30秒心跳检测
                setPongTimeout(30000)    // 30秒心跳超时
            } catch (e: Exception) {
                // The bare return inside the inline apply leaves initializePusher itself, so any
                // exception while reading the URI or setting the options ends the call before the
                // old client is disconnected or a new one is built.
                return
            }

        }

        // onCreate and each onStartCommand both get here: the earlier client is closed first.
        pusher?.disconnect()
        pusher = Pusher(MessagePusher.PUSHER_APP_KEY, options).apply {
            connect(object : ConnectionEventListener {
                override fun onConnectionStateChange(change: ConnectionStateChange) {
                    Objects.toString(change.currentState)
                    Objects.toString(change.previousState)
                }

                override fun onError(message: String, code: String, e: Exception) {
                }
            }, ConnectionState.ALL)

        }
        // The id forms the per-user channel name; for example, 42 gives "user-42".
        val userInfoId = EncryptedPrefsManager.getInt("userId")

        // Only events named global-notice on the global-notice channel reach postNoticeMessage.
        pusher?.subscribe("global-notice")?.bind("global-notice") {
            this@MessagePusherService::postNoticeMessage.invoke(it)
        }

        pusher?.subscribe("user-$userInfoId")?.apply {
            // Only red_bag.status is bound here, so other events on the user channel are not
            // handled.
            bind("red_bag.status") {
                this@MessagePusherService::postRedBagMessage.invoke(it)
            }
        }

        pusher?.connect()
    }

    // 解析并广播红包消息。
    private fun postRedBagMessage(event: PusherEvent) {
        event.channelName
        event.eventName
        event.data
        event.userId

        // Gson throws on malformed JSON, and that exception is raised inside the event callback.
        val notice = gson.fromJson(event.data, NoticeRedBagBean::class.java) as NoticeRedBagBean

        // The action is left empty, unlike in the notice map, so subscribers tell the two apart by
        // action and then read red_bag_status.
        EventBus.getDefault().post(hashMapOf<String, Any?>(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "",
            "red_bag_status" to notice.status));
    }

    // 解析并广播公告消息。
    private fun postNoticeMessage(event: PusherEvent) {
        event.channelName
        event.eventName
        event.data
        val notice = gson.fromJson(event.data, NoticePusherBean::class.java) as NoticePusherBean;
        // Subscribers match "filter", then the action NOTICE_MESSAGE, and take the parsed notice
        // from "data".
        EventBus.getDefault().post(hashMapOf<String, Any?>(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "NOTICE_MESSAGE",
            "data" to notice.notice))
    }

}
