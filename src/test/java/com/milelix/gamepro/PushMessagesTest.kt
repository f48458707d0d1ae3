package com.milelix.gamepro

import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.service.MessagePusher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** S1/S2: the hall's push client (MessagePusher) turns pushed events into the EventBus maps the screens read. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val server = TestHall.server
    private val events = EventCatcher()

    @Before
    fun setUp() {
        events.register()
        EncryptedPrefsManager.putInt("userId", 42)
        MessagePusher.getInstance().initialize()
    }

    @After
    fun tearDown() {
        MessagePusher.getInstance().destroy()
        events.unregister()
    }

    @Test
    fun cashInReachesTheScreens() {
        assertTrue(server.push("user-42", "cash.in",
            """{"event_id":"e1","event":"cash.in","user_id":42,"amount":100,"score":1100,"platform_type":""}"""))
        val map = events.next("cashIn")!!
        assertEquals("wangpai.app.action", map["filter"])
        assertEquals("1100", map["score"])
        assertEquals("100", map["cashInAmount"])
        assertEquals("", map["cashInPlatformType"])
    }

    @Test
    fun globalNoticeReachesTheMarquee() {
        assertTrue(server.push("global-notice", "global-notice", """{"event_id":"n1","notice":"今晚維護"}"""))
        assertEquals("今晚維護", events.next("NOTICE_MESSAGE")!!["data"])
    }
}
