package com.milelix.gamepro

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A push on the user's channel reaches the hall through its push client (cash.in, score.up and login.replace
 * are in hall/HallEventsTest, the notice in GamePlayTest): a score changed on the server side is shown on its push.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val server = TestServer.reset()

    @After
    fun tearDown() = closeHall()

    @Test
    fun btgScoreUpdateRefreshesTheHall() {
        val hall = logIn()
        waitUntil { hall.score() == "1000" }
        server.member(1).addProperty("score", 1500.0)          // settled on the BTG platform
        waitUntil { server.push("user-1", "btg_update_score", """{"user_id":1}""") > 0 }
        waitUntil { hall.score() == "1500" }
    }
}
