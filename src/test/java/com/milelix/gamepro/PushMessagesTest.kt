package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.service.MessagePusher
import com.milelix.gamepro.util.PrefsManagerUtils
import hallserver.GameHallServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** S1/S2: events the server stand-in pushes reach the screens through the hall's push client (MessagePusher). */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private lateinit var server: GameHallServer
    private val events = EventCatcher()

    @Before
    fun setUp() {
        server = TestServer.reset()
        // until the hall's logIn() is on main: the login screen's own request and store, then the hall's push start
        runBlocking { PrefsManagerUtils.saveLogin(HttpApi.login("0912000001", "123456", "")) }
        events.register()
        MessagePusher.getInstance().initialize()
    }

    @After
    fun tearDown() {
        MessagePusher.getInstance().destroy()
        events.unregister()
    }

    /** Sends once the app has subscribed to the channel. */
    private fun push(channel: String, event: String, data: String) = waitUntil { server.push(channel, event, data) > 0 }

    @Test
    fun moneyAndReplacementReachTheHall() {
        push("user-1", "cash.in", """{"event_id":"e1","event":"cash.in","user_id":1,"amount":100,"score":1100,"platform_type":""}""")
        val cashIn = events.next("cashIn")!!
        assertEquals(listOf("1100", "100", ""), listOf(cashIn["score"], cashIn["cashInAmount"], cashIn["cashInPlatformType"]))
        push("user-1", "score.up", """{"event_id":"e2","event":"score.up","user_id":1,"amount":50,"score":1150,"platform_type":"PG"}""")
        val scoreUp = events.next("scoreUp")!!
        assertEquals(listOf("1150", "50", "PG"), listOf(scoreUp["score"], scoreUp["scoreUpAmount"], scoreUp["scoreUpPlatformType"]))
        push("user-1", "login.replace", """{"event_id":"e3","event":"login.replace","user_id":1}""")
        events.next("replace")!!
        assertFalse(EncryptedPrefsManager.getBoolean("isLogin"))
    }

    @Test
    fun noticeReachesTheMarquee() {
        push("global-notice", "global-notice", """{"event_id":"n1","notice":"今晚維護"}""")
        assertEquals("今晚維護", events.next("NOTICE_MESSAGE")!!["data"])
    }
}
