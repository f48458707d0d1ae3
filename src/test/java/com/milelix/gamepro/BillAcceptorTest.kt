/*
 * Runs MoneyDeviceServiceOne against a pseudo-terminal and the test server. The first test checks
 * that an accepted bill is credited and shown in the hall; the second checks that a bill the
 * server refuses is handed back. setUp points MoneyDeviceContext at the device path before any
 * service starts. Teardown destroys the service, closes the hall only if the test logged in, and
 * then closes the device.
 */
package com.milelix.gamepro

import com.milelix.gamepro.service.money.MoneyDeviceContext
import com.milelix.gamepro.service.money.MoneyDeviceServiceOne
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController

/** The bill acceptor the app starts (MoneyDeviceServiceOne), played over a pseudo-terminal. */
@RunWith(RobolectricTestRunner::class)
class BillAcceptorTest {
    private val server = TestServer.reset()
    private val device = PtyDevice()
    private var service: ServiceController<MoneyDeviceServiceOne>? = null
    /**
     * Only the test that logs in sets this, so teardown calls closeHall only when a hall is open.
     */
    private var hallOpen = false

    @Before
    fun setUp() {
        MoneyDeviceContext.MONEY_USB_NAME = device.path
    }

    @After
    fun tearDown() {
        service?.destroy()
        if (hallOpen) closeHall()
        device.close()
    }

    @Test
    fun billIsCreditedAndTheHallShowsIt() {
        val hall = logIn().also { hallOpen = true }
        service = startAsApp(MoneyDeviceServiceOne::class.java)
        assertTrue(device.expect("0c"))            // 轮询
        device.send("80")                          // 上电
        assertTrue(device.expect("02"))
        device.send("0d")                          // 1000 面值
        assertTrue(device.expect("18"))            // 暂存
        assertTrue(device.expect("02"))            // 入账后收钞
        // The member starts at 1000, as the refusal test's final assertion shows, so one accepted
        // 1000 bill gives 2000.
        assertEquals(2000.0, server.member(1)["score"].asDouble, 0.0)
        waitUntil { hall.score() == "2000" }
    }

    @Test
    fun billIsReturnedWhenTheServerRefuses() {
        // The account is changed before the service starts, so the very first bill is already
        // refused.
        server.member(1).addProperty("machine_no", "M-0001")   // this machine is bound to no account: "機台不存在"
        service = startAsApp(MoneyDeviceServiceOne::class.java)
        device.send("01")                          // 100 面值
        assertTrue(device.expect("18"))
        assertTrue(device.expect("0f"))            // 退钞
        assertEquals(1000.0, server.member(1)["score"].asDouble, 0.0)
    }
}
