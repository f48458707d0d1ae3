package com.milelix.gamepro.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.milelix.gamepro.R
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.NoticePusherBean
import com.milelix.gamepro.bean.NoticeRedBagBean
import com.milelix.gamepro.constant.MessageConstant
import java.net.URI
import java.util.Objects

/**
 * 后台服务，用于连接和维护Pusher消息订阅。
 */
class MessagePusherService : Service() {

    private val TAG = "PusherListenerService"
    private var pusher: pc.b_2? = null
    private var channel: qc.a_2? = null
    private val NOTIFICATION_CHANNEL_ID = "pusher_notification_channel"
    private val NOTIFICATION_ID = 1001
    
    private val gson= xa.m_2()

    // 不支持绑定，返回null。
    override fun onBind(intent: Intent): IBinder? = null

    // 服务创建时，初始化Pusher连接并创建通知渠道。
    override fun onCreate() {
        super.onCreate()
        initializePusher()
        createNotificationChannel()
    }

    // 服务销毁时，断开连接并清理资源。
    override fun onDestroy() {
        super.onDestroy()
        pusher?.b()
        pusher = null
        channel = null
    }

    // 服务启动时，构建并显示前台通知。
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = createNotification()
        startForeground(NOTIFICATION_ID, notification)
        initializePusher();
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
            description = "用于保持Pusher消息监听服务运行"
            setSound(null, null)
        }

        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    // 初始化Pusher客户端，设置连接参数和事件监听器。
    fun initializePusher() {
        val options = pc.c_2().apply {
            try {
                val url = URI("")
                a = url.host
                b = url.port
                c = url.scheme == ""
                d = 30000 // 30秒心跳检测
                e = 30000    // 30秒心跳超时
            } catch (e: Exception) {
                return
            }

        }

        pusher = pc.b_2(options).apply {
            a(object : sc.a_2 {
                override fun onConnectionStateChange(change: sc.c_2) {
                    Objects.toString(change.b)
                    Objects.toString(change.a)
                }

                override fun onError(message: String, code: String, e: Exception) {
                }
            }, sc.b_2.ALL)

        }
        val userInfoId = EncryptedPrefsManager.getInt("userId")

        pusher?.d("global-notice")?.a("global-notice") {
            this@MessagePusherService::postNoticeMessage.invoke(it)
        }

        pusher?.d("user-$userInfoId")?.apply {
            a("red_bag.status") {
                this@MessagePusherService::postRedBagMessage.invoke(it)
            }
        }

        pusher?.a(null)
    }

    // 解析并广播红包消息。
    private fun postRedBagMessage(event: qc.b_2) {
        event.a()
        event.c()
        event.b()
        event.d()

        val notice = gson.b(NoticeRedBagBean::class.java, event.b()) as NoticeRedBagBean

        qe.d_2.b().e(hashMapOf<String, Any?>(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "",
            "red_bag_status" to notice.status));
    }

    // 解析并广播公告消息。
    private fun postNoticeMessage(event: qc.b_2) {
        event.a()
        event.c()
        event.b()
        val notice = gson.b(NoticePusherBean::class.java, event.b()) as NoticePusherBean;
        qe.d_2.b().e(hashMapOf<String, Any?>(
            "filter" to MessageConstant.WANPAI_APP_MESSAGE,
            "action" to "NOTICE_MESSAGE",
            "data" to notice.notice))
    }

}
