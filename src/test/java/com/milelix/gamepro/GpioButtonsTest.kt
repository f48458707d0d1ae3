package com.milelix.gamepro

import com.milelix.gamepro.service.gpio.GPIODeviceService
import com.milelix.gamepro.service.gpio.GpioManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentHashMap

/**
 * GPIO buttons (GPIODeviceService). GpioManager reads the fixed sysfs path /sys/class/gpio, which can't be
 * written here, so the service's GpioManager is swapped for one whose pin levels the test sets (a Robolectric shadow
 * would need its own sandbox, hence a second server stand-in); the polling, edge and score logic is the app's.
 */
@RunWith(RobolectricTestRunner::class)
class GpioButtonsTest {
    private val server = TestServer.reset()

    @After
    fun tearDown() = closeHall()

    @Test
    fun pressingUpScoreCreditsAndTheHallShowsIt() {
        val hall = logIn()
        val levels = ConcurrentHashMap<Int, Int>()
        val controller = startAsApp(GPIODeviceService::class.java)
        val service = controller.get()
        GPIODeviceService::class.java.getDeclaredField("gpioManager").apply { isAccessible = true }
            .set(service, object : GpioManager() {
                override fun getGpioValue(gpio: Int) = levels[gpio] ?: 1
            })
        Thread.sleep(200)                          // 按键松开（高电平）
        levels[service.GPIO_PIN_1] = 0             // 按下上分
        waitUntil { hall.score() == "1001" }
        assertEquals(1001.0, server.member(1)["score"].asDouble, 0.0)
        controller.destroy()
    }
}
