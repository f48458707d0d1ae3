package com.milelix.gamepro

import android.widget.TextView
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.service.button.ButtonConstant
import com.milelix.gamepro.service.button.ButtonDeviceService
import hallserver.GameHallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast

/** S4: the button board (ButtonDeviceService) over a pseudo-terminal, and the score rules its keys rest on. */
@RunWith(RobolectricTestRunner::class)
class ButtonBoardTest {
    private lateinit var server: GameHallServer
    private val events = EventCatcher()
    private val device = PtyDevice()
    private var service: ServiceController<ButtonDeviceService>? = null

    @Before
    fun setUp() {
        server = TestServer.reset()
        events.register()
        ButtonConstant.SCORE_USB_NAME = device.path
    }

    @After
    fun tearDown() {
        service?.destroy()
        events.unregister()
        device.close()
    }

    private fun score() = server.member(1)["score"].asDouble

    @Test
    fun keysMoveTheMembersScore() {
        service = startAsApp(ButtonDeviceService::class.java)
        device.send(UP_KEY)
        assertTrue(device.expect("faea011203" + "010001" + "1028" + "0d0a"))   // 滚轮：上分 1
        assertEquals(1001.0, score(), 0.0)
        assertNotNull(events.next("UP_SCORE"))
        device.send(DOWN_KEY)
        assertTrue(device.expect("faea011203" + "0203e9" + "f8fc" + "0d0a"))   // 滚轮：下分 1001
        assertEquals(0.0, score(), 0.0)
        assertEquals("1001.0", events.next("DOWN_SCORE")!!["amount"])
        device.send(OPEN_KEY)
        assertNotNull(events.next("OPEN_SCORE"))
    }

    @Test
    fun lockedMachineAtMaxScoreRefusesKeys() {
        server.member(1).addProperty("score", 50000.0)         // = max_score
        EncryptedPrefsManager.putBoolean("astrict", true)      // until the hall is on main: what it stores for that score
        service = startAsApp(ButtonDeviceService::class.java)
        device.send(UP_KEY)
        waitUntil { ShadowToast.getLatestToast() != null }
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖", toast.text.toString())
        assertNull(events.next("UP_SCORE", 300))
        assertEquals(50000.0, score(), 0.0)
    }

    @Test
    fun downScoreWithNothingToWashFails() {
        server.member(1).addProperty("score", 0.0)
        service = startAsApp(ButtonDeviceService::class.java)
        device.send(DOWN_KEY)
        assertEquals("當前沒有可下分的點數", events.next("DOWN_SCORE_FAIL")!!["message"])
        assertFalse(device.expect("faea0112", 300))          // the board shows nothing
    }

    private companion object {
        const val UP_KEY = "faea0111020200" + "1026" + "0d0a"   // 上分键
        const val DOWN_KEY = "faea0111020300" + "1128" + "0d0a" // 下分键
        const val OPEN_KEY = "faea0111020500" + "1730" + "0d0a" // 弹窗键
    }
}
