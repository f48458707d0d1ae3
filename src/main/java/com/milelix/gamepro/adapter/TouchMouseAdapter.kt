/*
 * Turns mouse input on a WebView into synthetic touchscreen events, so pages that only handle
 * touch still react to a mouse. attachToWebView replaces the view's generic-motion and hover
 * listeners. Mouse button events become touch DOWN and UP, hover moves become touch MOVE, and
 * non-mouse events are left to the WebView.
 */
package com.milelix.gamepro.adapter

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

class TouchMouseAdapter {

    fun attachToWebView(webView: WebView) {
        // 处理鼠标点击事件
        webView.setOnGenericMotionListener { _, event ->
            if (isMouseEvent(event)) {
                handleMouseEvent(webView, event)
                // Returning true consumes the mouse event, so the WebView does not also process it
                // as a mouse event.
                true
            } else {
                false
            }
        }

        // 处理鼠标悬停事件
        webView.setOnHoverListener { _, event ->
            if (isMouseEvent(event) && event.action == MotionEvent.ACTION_HOVER_MOVE) {
                simulateTouchEvent(webView, MotionEvent.ACTION_MOVE, event.x, event.y)
                true
            } else {
                false
            }
        }
    }

    /**
     * Each primary press sends DOWN, and its UP comes on release once no button is held, so two
     * quick presses reach the page as the two taps of a double click.
     */
    private fun handleMouseEvent(webView: WebView, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_BUTTON_PRESS -> {
                // The check is for equality, not a bit test: with primary and secondary both held,
                // buttonState is 3 and no DOWN is sent.
                if (event.buttonState == MotionEvent.BUTTON_PRIMARY) {
                    // 模拟单击事件
                    simulateTouchEvent(webView, MotionEvent.ACTION_DOWN, event.x, event.y)
                }
            }
            MotionEvent.ACTION_BUTTON_RELEASE -> {
                if (event.buttonState == 0) {
                    simulateTouchEvent(webView, MotionEvent.ACTION_UP, event.x, event.y)
                }
            }
        }
    }

    private fun isMouseEvent(event: MotionEvent): Boolean {
        // Every bit of SOURCE_MOUSE must be present in the source for the event to count as mouse
        // input.
        return event.source and InputDevice.SOURCE_MOUSE == InputDevice.SOURCE_MOUSE
    }

    private fun simulateTouchEvent(view: View, action: Int, x: Float, y: Float) {
        val eventTime = SystemClock.uptimeMillis()
        // The down time and event time are both set to now, and the meta state is 0.
        val motionEvent = MotionEvent.obtain(
            eventTime,
            eventTime,
            action,
            x,
            y,
            0
        )
        motionEvent.source = InputDevice.SOURCE_TOUCHSCREEN // 模拟触摸事件
        view.dispatchTouchEvent(motionEvent)
        // The event is obtained from a pool and dispatched synchronously, so it is recycled right
        // after dispatch.
        motionEvent.recycle()
    }
}
