package com.milelix.gamepro

import com.milelix.gamepro.service.gpio.GPIODeviceService
import com.milelix.gamepro.service.gpio.GpioManager
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentHashMap

/**
 * S5: GPIO buttons (GPIODeviceService). GpioManager reads the fixed sysfs path /sys/class/gpio, which can't be
 * written here, so the service's GpioManager is swapped for one whose pin levels the test sets (a Robolectric shadow
 * would need its own sandbox, hence a second server stand-in); the polling, edge and score logic is the app's.
 */
@RunWith(RobolectricTestRunner::class)
class GpioButtonsTest {
    private val server = TestServer.reset()
    private val events = EventCatcher()

    @Before
    fun setUp() {
        events.register()
    }

    @After
    fun tearDown() = events.unregister()

    @Test
    fun pressingUpScoreCredits() {
        val levels = ConcurrentHashMap<Int, Int>()
        val controller = startAsApp(GPIODeviceService::class.java)
        val service = controller.get()
        GPIODeviceService::class.java.getDeclaredField("gpioManager").apply { isAccessible = true }
            .set(service, object : GpioManager() {
                override fun getGpioValue(gpio: Int) = levels[gpio] ?: 1
            })
        Thread.sleep(200)                          // 按键松开（高电平）
        levels[service.GPIO_PIN_1] = 0             // 按下上分
        assertNotNull(events.next("UP_SCORE"))
        waitUntil { server.member(1)["score"].asDouble == 1001.0 }
        controller.destroy()
    }
}
