/*
 * Drives ButtonDeviceService through a pseudo-terminal. The test writes key frames to the device,
 * reads back the frames the service sends to the board, and checks the member's score on the
 * server and in the hall. start logs in before it launches the service, so the hall is open to
 * show the new score. Teardown assumes start has run, which both tests do.
 */
package com.milelix.gamepro

import android.view.View
import com.milelix.gamepro.service.button.ButtonConstant
import com.milelix.gamepro.service.button.ButtonDeviceService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController

/**
 * The button board (ButtonDeviceService) over a pseudo-terminal: the up-score key and the lock at max score
 * (the down-score and open-score keys, and a down-score that fails, are in hall/HallEventsTest).
 */
@RunWith(RobolectricTestRunner::class)
class ButtonBoardTest {
    private val server = TestServer.reset()
    private val device = PtyDevice()
    private lateinit var service: ServiceController<ButtonDeviceService>
    private lateinit var hall: MainActivity

    @Before
    fun setUp() {
        ButtonConstant.SCORE_USB_NAME = device.path
    }

    @After
    fun tearDown() {
        service.destroy()
        closeHall()
        device.close()
    }

    private fun start() {
        hall = logIn()
        service = startAsApp(ButtonDeviceService::class.java)
    }

    private fun score() = server.member(1)["score"].asDouble

    @Test
    fun upKeyCreditsAndTheBoardAndHallShowIt() {
        start()
        device.send(UP_KEY)
        assertTrue(device.expect("faea011203" + "010001" + "1028" + "0d0a"))   // 滚轮：上分 1
        // The member starts at 1000, so one up-score press gives 1001.
        assertEquals(1001.0, score(), 0.0)
        waitUntil { hall.score() == "1001" }
    }

    @Test
    fun lockedMachineAtMaxScoreRefusesKeys() {
        // The score is set before start, so the hall and the service load the member already at
        // the limit and show the lock.
        server.member(1).addProperty("score", 50000.0)         // = max_score
        start()
        waitUntil { hall.findViewById<View>(R.id.rl_astrict).visibility == View.VISIBLE }
        device.send(UP_KEY)
        waitUntil { toastText() == "恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖" }
        assertFalse(device.expect("faea0112", 300))          // the board shows nothing
        // The refused press leaves the server score unchanged.
        assertEquals(50000.0, score(), 0.0)
    }

    private companion object {
        const val UP_KEY = "faea0111020200" + "1026" + "0d0a"   // 上分键
    }
}
