package com.milelix.gamepro

import android.os.Looper
import hallserver.GameHallServer
import org.robolectric.Shadows.shadowOf

/**
 * The game-hall server stand-in for the tests: one per test JVM, on a free port, named by the app's one
 * setting `gamepro.server` before the app makes its first request; [reset] gives each test the shipped data.
 */
object TestServer {
    val server: GameHallServer by lazy {
        GameHallServer.start(0).also { System.setProperty("gamepro.server", it.url()) }
    }

    fun reset(): GameHallServer = server.also { it.reset() }
}

/** Runs the main looper until [condition] holds: the app's requests finish on other threads. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}
