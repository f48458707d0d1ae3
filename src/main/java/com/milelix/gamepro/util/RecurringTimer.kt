package com.milelix.gamepro.util

import java.util.Timer
import java.util.TimerTask

/**
 * Runs one action every three minutes on a java.util.Timer background thread, with the first run
 * three minutes after start. Calling start again cancels the earlier schedule first, so at most
 * one timer is active.
 */
object RecurringTimer {
    private var timer: Timer? = null
    private val THREE_MINUTES = 3 * 60 * 1000L // 3分钟的毫秒数
    
    fun start(action: () -> Unit) {
        stop() // 停止之前的定时器
        
        timer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own thread, not the main thread; an exception thrown
                    // here ends the Timer.
                    action()
                }
            }, THREE_MINUTES, THREE_MINUTES)
        }
    }
    
    fun stop() {
        timer?.cancel()
        timer = null
    }
}
