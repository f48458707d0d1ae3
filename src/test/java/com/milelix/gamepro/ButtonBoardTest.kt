package com.milelix.gamepro

import android.os.Looper
import android.widget.TextView
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.service.button.ButtonConstant
import com.milelix.gamepro.service.button.ButtonDeviceService
import com.milelix.gamepro.util.JavaHexStr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** S4: the button board (ButtonDeviceService) over a pseudo-terminal, and the frame rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class ButtonBoardTest {
    private val server = TestHall.server
    private val events = EventCatcher()
    private val device = PtyDevice()

    @Before
    fun setUp() {
        assertTrue(startedByApp(ButtonDeviceService::class.java))
        events.register()
        DefaultContext.DEVICE_ID = server.machineNo
        ButtonConstant.SCORE_USB_NAME = device.path
    }

    @After
    fun tearDown() {
        events.unregister()
        device.close()
    }

    @Test
    fun keysBecomeScoreEvents() {
        val service = Robolectric.buildService(ButtonDeviceService::class.java).create().startCommand(0, 1)
        device.send(UP_KEY)
        assertEquals("2", server.takeRequest("api/machine/banknote/getData")!!["currency_type"])
        assertTrue(device.expect("faea01120301"))  // 滚轮：上分
        assertNotNull(events.next("UP_SCORE"))

        device.send("faea011102030011280d0a")      // 下分键
        assertEquals(server.machineNo, server.takeRequest("api/machine/down_score")!!["machine_no"])
        val amount = events.next("DOWN_SCORE")!!["amount"]!!.toDouble().toInt()
        assertTrue(device.expect(JavaHexStr.bcd2Str(ButtonConstant.getScrollMessage(2, amount)).lowercase()))

        device.send("faea011102050017300d0a")      // 弹窗键
        assertNotNull(events.next("OPEN_SCORE"))
        service.destroy()
    }

    @Test
    fun lockedMachineRefusesKeys() {
        EncryptedPrefsManager.putBoolean("astrict", true)
        val service = Robolectric.buildService(ButtonDeviceService::class.java).create().startCommand(0, 1)
        device.send(UP_KEY)
        assertNull(server.takeRequest("api/machine/banknote/getData", 1000))
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("恭喜您已爆機，機器已鎖定，\n請聯係工作人員解鎖", toast.text.toString())
        assertNull(events.next("UP_SCORE", 200))
        service.destroy()
    }

    @Test
    fun framesAndBcd() {
        // FA EA | 01 12 | 03 | 01 01 2C | xor | sum | 0D 0A
        assertEquals("FAEA011203" + "01012C" + "3C" + "80" + "0D0A", JavaHexStr.bcd2Str(ButtonConstant.getScrollMessage(1, 300)))
        assertEquals("1234", JavaHexStr.bcd2Str(byteArrayOf(0x12, 0x34)))
        assertEquals("", JavaHexStr.bcd2Str(byteArrayOf()))
        val key = ButtonConstant.parseMessage(byteArrayOf(0xfa.toByte(), 0xea.toByte(), 1, 0x11, 2, 2, 0, 0x10, 0x26, 0x0d, 0x0a))
        assertEquals(0x11.toByte(), key.specificCommand)
        assertTrue(byteArrayOf(2, 0).contentEquals(key.data))
        assertThrows(IllegalArgumentException::class.java) { ButtonConstant.parseMessage(byteArrayOf(0xfa.toByte(), 0xea.toByte(), 1)) }
    }

    private companion object {
        const val UP_KEY = "faea01110202001026" + "0d0a"   // 上分键
    }
}
