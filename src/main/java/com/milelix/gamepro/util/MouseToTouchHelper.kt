/*
 * Turns mouse input on a WebView into synthetic touchscreen events. The listener installed at
 * construction handles primary-button presses, moves and releases, and sends each one on as a
 * single touch event. Wheel events are added to running totals and replayed as one short
 * down-move-up swipe. The button state and the wheel totals live in fields shared across events,
 * so the listener depends on receiving events in order: a release only acts after a press that set
 * isMouseDown.
 */
package com.milelix.gamepro.util

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.webkit.WebView

/**
 * 鼠标事件转换为触屏事件的辅助类
 */
class MouseToTouchHelper(private val webView: WebView) {

    /**
     * Set by a primary-button press and cleared by a primary release. While false, moves are
     * consumed without forwarding and a release sends no ACTION_UP.
     */
    private var isMouseDown = false
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Set when a press lands in the edge strip found by isNearScrollbar, and cleared only on
     * release. While it is set, moves go to handleScrollbarDrag instead of being dispatched as
     * touch moves.
     */
    private var isDraggingScrollbar = false

    private companion object {
        /**
         * In dp. isNearScrollbar multiplies it by display density, so at density 2 the strip is 40
         * px wide.
         */
        private const val SCROLLBAR_WIDTH = 20f // 滚动条宽度
        /**
         * Converts wheel axis units to pixels of swipe: an accumulated 0.5 becomes 11.5 px.
         */
        private const val SCROLL_SENSITIVITY_X = 23f // 横向滚动灵敏度
        private const val SCROLL_SENSITIVITY_Y = 23f // 竖向滚动灵敏度
        /**
         * Applied to the raw accumulated axis value, before sensitivity scaling.
         */
        private const val SCROLL_THRESHOLD = 0.1f // 滚动阈值
        private const val MAX_SCROLL_DISTANCE = 100f // 单次最大滚动距离
        /**
         * Compared against scaled pixels, so an accumulated value must exceed 5/23 (about 0.217)
         * to dispatch. Totals between 0.1 and that amount call simulateScroll without effect and
         * keep accumulating.
         */
        private const val MIN_SCROLL_DISTANCE = 5f // 单次最小滚动距离
    }

    // 用于累积滚动值
    private var accumulatedScrollX = 0f
    /**
     * Both totals persist across wheel events until a swipe is actually dispatched.
     */
    private var accumulatedScrollY = 0f

    init {
        // setOnGenericMotionListener keeps a single listener, so this replaces any listener
        // already set on the WebView.
        setupMouseToTouch()
    }

    private fun setupMouseToTouch() {
        // Returning true consumes the event; false leaves it to the WebView's own generic motion
        // handling, as happens for non-mouse sources and unhandled actions.
        webView.setOnGenericMotionListener { view, event ->
            if (isMouseEvent(event)) {
                when (event.action) {
                    MotionEvent.ACTION_SCROLL -> {
                        // 累积滚动值
                        val scrollX = event.getAxisValue(MotionEvent.AXIS_HSCROLL)
                        // Both axis values are signed, and the sign picks the swipe direction in
                        // simulateScroll.
                        val scrollY = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
                        
                        accumulatedScrollX += scrollX
                        accumulatedScrollY += scrollY
                        
                        // 超过阈值才触发滚动
                        if (Math.abs(accumulatedScrollX) > SCROLL_THRESHOLD || 
                            Math.abs(accumulatedScrollY) > SCROLL_THRESHOLD) {
                            
                            simulateScroll(accumulatedScrollX, accumulatedScrollY, event.x, event.y)
                            // Both totals reset only when simulateScroll dispatches the gesture; a
                            // gesture too short to send is carried into the next event.
                            if (Math.abs(accumulatedScrollX * SCROLL_SENSITIVITY_X) > MIN_SCROLL_DISTANCE ||
                                Math.abs(accumulatedScrollY * SCROLL_SENSITIVITY_Y) > MIN_SCROLL_DISTANCE) {
                                accumulatedScrollX = 0f
                                accumulatedScrollY = 0f
                            }
                        }
                        // Wheel events are consumed even when nothing is dispatched.
                        true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (isMouseDown) {
                            if (isDraggingScrollbar) {
                                handleScrollbarDrag(event.x, event.y)
                            } else {
                                simulateTouchEvent(MotionEvent.ACTION_MOVE, event.x, event.y)
                            }
                            lastX = event.x
                            lastY = event.y
                        }
                        true
                    }
                    MotionEvent.ACTION_BUTTON_PRESS -> {
                        // This is an exact comparison, so a press made while another button is
                        // already held does not match.
                        if (event.buttonState == MotionEvent.BUTTON_PRIMARY) {
                            isMouseDown = true
                            lastX = event.x
                            lastY = event.y
                            
                            // 检查是否在滚动条区域
                            if (isNearScrollbar(event.x, event.y)) {
                                // Only set here; the release branch is where it is cleared.
                                isDraggingScrollbar = true
                            }
                            
                            // ACTION_DOWN is dispatched even when the press starts a scrollbar
                            // drag.
                            simulateTouchEvent(MotionEvent.ACTION_DOWN, event.x, event.y)
                        }
                        true
                    }
                    MotionEvent.ACTION_BUTTON_RELEASE -> {
                        if (isMouseDown && event.buttonState == MotionEvent.BUTTON_PRIMARY) {
                            isMouseDown = false
                            isDraggingScrollbar = false
                            // The isMouseDown guard means an ACTION_UP is only sent after this
                            // helper has sent an ACTION_DOWN.
                            simulateTouchEvent(MotionEvent.ACTION_UP, event.x, event.y)
                        }
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }
    }

    private fun isMouseEvent(event: MotionEvent): Boolean {
        // All bits of SOURCE_MOUSE must be present in the source; a partial overlap with another
        // class does not count.
        return (event.source and InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE
    }

    private fun isNearScrollbar(x: Float, y: Float): Boolean {
        // Converts the dp width to pixels; at density 3 it is 60 px.
        val scrollbarWidth = SCROLLBAR_WIDTH * webView.context.resources.displayMetrics.density
        // Either the right strip or the bottom strip counts. On a 1080-wide view at density 3, any
        // x of 1020 or more qualifies.
        return x >= webView.width - scrollbarWidth || y >= webView.height - scrollbarWidth
    }

    private fun handleScrollbarDrag(x: Float, y: Float) {
    }

    /**
     * Emits a complete down, move, up swipe in one go, with the finger moving against the
     * horizontal wheel delta and with the vertical one. A VSCROLL of +1 becomes 23 px, so the
     * finger goes from y to y + 23. The result is
     * capped at ±100 px, so a delta of 5 still moves only 100.
     */
    private fun simulateScroll(deltaX: Float, deltaY: Float, x: Float, y: Float) {
        // All three events share this single downTime as both down and event time, so the swipe
        // has zero duration.
        val downTime = SystemClock.uptimeMillis()
        
        // 限制滚动距离
        val clampedDeltaX = (deltaX * SCROLL_SENSITIVITY_X).coerceIn(-MAX_SCROLL_DISTANCE, MAX_SCROLL_DISTANCE)
        val clampedDeltaY = (deltaY * SCROLL_SENSITIVITY_Y).coerceIn(-MAX_SCROLL_DISTANCE, MAX_SCROLL_DISTANCE)
        
        // 仅当滚动距离大于最小阈值时才触发滚动
        if (Math.abs(clampedDeltaX) > MIN_SCROLL_DISTANCE || Math.abs(clampedDeltaY) > MIN_SCROLL_DISTANCE) {
            // 模拟手指按下
            val downEvent = MotionEvent.obtain(
                downTime,
                downTime,
                MotionEvent.ACTION_DOWN,
                x,
                y,
                0
            )
            // Marking the source as a touchscreen makes the WebView treat the event as a touch
            // rather than a mouse event.
            downEvent.source = InputDevice.SOURCE_TOUCHSCREEN
            webView.dispatchTouchEvent(downEvent)
            // Each event goes back to the pool right after dispatch and must not be used
            // afterwards.
            downEvent.recycle()
            
            // 模拟手指移动
            val moveEvent = MotionEvent.obtain(
                downTime,
                downTime,
                MotionEvent.ACTION_MOVE,
                x - clampedDeltaX,
                y + clampedDeltaY,
                0
            )
            moveEvent.source = InputDevice.SOURCE_TOUCHSCREEN
            webView.dispatchTouchEvent(moveEvent)
            moveEvent.recycle()
            
            // 模拟手指抬起
            val upEvent = MotionEvent.obtain(
                downTime,
                downTime,
                MotionEvent.ACTION_UP,
                x - clampedDeltaX,
                y + clampedDeltaY,
                0
            )
            upEvent.source = InputDevice.SOURCE_TOUCHSCREEN
            webView.dispatchTouchEvent(upEvent)
            upEvent.recycle()
        }
    }

    /**
     * Takes a fresh downTime on every call, so the DOWN, MOVE and UP of one drag each carry a
     * different downTime.
     */
    private fun simulateTouchEvent(action: Int, x: Float, y: Float) {
        val downTime = SystemClock.uptimeMillis()
        val touchEvent = MotionEvent.obtain(
            downTime,
            downTime,
            action,
            x,
            y,
            0
        )
        touchEvent.source = InputDevice.SOURCE_TOUCHSCREEN
        webView.dispatchTouchEvent(touchEvent)
        touchEvent.recycle()
    }
}
