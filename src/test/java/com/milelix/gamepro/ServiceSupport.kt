package com.milelix.gamepro

import android.app.Service
import com.google.gson.JsonObject
import hallserver.GameHallServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Runs a service with the intent the application's start gave it (fails when the app started none). */
fun <T : Service> startAsApp(service: Class<T>): ServiceController<T> {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).allStartedServices.first { it.component?.className == service.name }
    return Robolectric.buildService(service, intent).create().startCommand(0, 1)
}

/** A member of the server stand-in's live data (account 1 plays on this machine). */
fun GameHallServer.member(id: Int): JsonObject =
    data().getAsJsonArray("members").map { it.asJsonObject }.first { it["id"].asInt == id }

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
