package com.milelix.gamepro

import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.service.money.MoneyDeviceContext
import com.milelix.gamepro.service.money.MoneyDeviceServiceOne
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** S3: the bill acceptor the app starts (MoneyDeviceServiceOne) over a pseudo-terminal. */
@RunWith(RobolectricTestRunner::class)
class BillAcceptorTest {
    private val server = TestHall.server
    private val events = EventCatcher()
    private val device = PtyDevice()

    @Before
    fun setUp() {
        assertTrue(startedByApp(MoneyDeviceServiceOne::class.java))
        events.register()
        DefaultContext.DEVICE_ID = server.machineNo
        MoneyDeviceContext.MONEY_USB_NAME = device.path
    }

    @After
    fun tearDown() {
        events.unregister()
        device.close()
    }

    @Test
    fun billIsHeldCreditedAndStacked() {
        val service = Robolectric.buildService(MoneyDeviceServiceOne::class.java).create().startCommand(0, 1)
        assertTrue(device.expect("0c"))            // 轮询
        device.send("80")                          // 上电
        assertTrue(device.expect("02"))
        device.send("0d")                          // 1000 面值
        assertTrue(device.expect("18"))            // 暂存
        val form = server.takeRequest("api/machine/banknote/getData")!!
        assertEquals(mapOf("machine_no" to server.machineNo, "currency_type" to "1", "amount" to "1000", "up_score_type" to "1"), form)
        assertTrue(device.expect("02"))            // 入账后收钞
        assertEquals("1000", events.next("UP_SCORE")!!["value"])
        service.destroy()
    }

    @Test
    fun refusedCreditReturnsTheBill() {
        DefaultContext.DEVICE_ID = "M-UNKNOWN"
        val service = Robolectric.buildService(MoneyDeviceServiceOne::class.java).create().startCommand(0, 1)
        device.send("01")                          // 100 面值
        assertTrue(device.expect("18"))
        assertEquals("100", server.takeRequest("api/machine/banknote/getData")!!["amount"])
        assertTrue(device.expect("0f"))            // 退钞
        assertNull(events.next("UP_SCORE", 500))
        service.destroy()
    }
}
