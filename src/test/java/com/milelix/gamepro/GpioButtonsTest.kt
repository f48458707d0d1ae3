package com.milelix.gamepro

import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.service.gpio.GPIODeviceService
import com.milelix.gamepro.service.gpio.GpioManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentHashMap

/**
 * S5: GPIO buttons (GPIODeviceService). GpioManager's sysfs path is fixed and /sys can't be written here, so the
 * service's GpioManager is swapped for one whose pin levels the test sets; the polling, edge and event logic is the app's.
 */
@RunWith(RobolectricTestRunner::class)
class GpioButtonsTest {
    private val server = TestHall.server
    private val events = EventCatcher()

    @Before
    fun setUp() {
        assertTrue(startedByApp(GPIODeviceService::class.java))
        events.register()
        DefaultContext.DEVICE_ID = server.machineNo
    }

    @After
    fun tearDown() = events.unregister()

    @Test
    fun pressingUpScoreCredits() {
        val levels = ConcurrentHashMap<Int, Int>()
        val controller = Robolectric.buildService(GPIODeviceService::class.java).create()
        val service = controller.get()
        GPIODeviceService::class.java.getDeclaredField("gpioManager").apply { isAccessible = true }
            .set(service, object : GpioManager() {
                override fun getGpioValue(gpio: Int) = levels[gpio] ?: 1
            })
        controller.startCommand(0, 1)
        Thread.sleep(200)                          // 按键松开（高电平）
        levels[service.GPIO_PIN_1] = 0             // 按下上分
        assertEquals("2", server.takeRequest("api/machine/banknote/getData")!!["currency_type"])
        assertNotNull(events.next("UP_SCORE"))
        controller.destroy()
    }
}
