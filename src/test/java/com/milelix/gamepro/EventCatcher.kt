package com.milelix.gamepro

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Catches the HashMap events the screens read, on the default EventBus. */
class EventCatcher {
    private val maps = LinkedBlockingQueue<HashMap<String, String>>()

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(map: HashMap<String, String>) {
        maps.add(map)
    }

    fun register() = apply { EventBus.getDefault().register(this) }

    fun unregister() = EventBus.getDefault().unregister(this)

    /** The next event with this action, or null after [timeoutMs]. */
    fun next(action: String, timeoutMs: Long = 5000): HashMap<String, String>? {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            val map = maps.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS) ?: return null
            if (map["action"] == action) return map
        }
    }
}
