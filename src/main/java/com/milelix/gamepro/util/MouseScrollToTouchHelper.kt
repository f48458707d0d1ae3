/*
 * Turns mouse input on a CustomWebView into synthetic touchscreen events. Building the helper
 * registers a generic-motion listener that collects wheel amounts and, once they are large enough,
 * replays them as a down–move–up swipe. A primary press, drag and release are forwarded as touch
 * down, move and up. A press inside a density-scaled strip at the right or bottom edge switches
 * moves to scrollBy calls scaled by the content range.
 */
package com.milelix.gamepro.util

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import kotlin.math.abs
import kotlin.ranges.coerceIn

/**
 * 侧滑滚动修复工具类
 */
class MouseScrollToTouchHelper(private val webView: CustomWebView) {

    /**
     * Set by a primary press and cleared by a matching release; moves are forwarded only while
     * this is true.
     */
    private var isMouseDown = false
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Chosen at press time by isNearScrollbar and held until release, so a drag that starts at the
     * edge stays in scrollbar mode even after the pointer leaves the strip.
     */
    private var isDraggingScrollbar = false
    /**
     * Wheel amounts not yet turned into a swipe; small notches add up across events and are zeroed
     * after each swipe.
     */
    private var accumulatedScrollX = 0f
    private var accumulatedScrollY = 0f

    init {
        setupMouseToTouch()
    }

    companion object {
        private const val MIN_SCROLL_DISTANCE = 5f  // 最小滚动距离
        /**
         * Caps one synthetic swipe at 100 px per axis; e.g. an accumulated 5.0 times sensitivity
         * 23 is 115, which is clamped to 100.
         */
        private const val MAX_SCROLL_DISTANCE = 100f  // 最大滚动距离
        private const val SCROLL_SENSITIVITY_X = 23f  // 水平滚动灵敏度
        private const val SCROLL_SENSITIVITY_Y = 23f  // 垂直滚动灵敏度
        private const val SCROLL_THRESHOLD = 0.1f    // 滚动阈值
        /**
         * In dp; isNearScrollbar multiplies it by screen density, so at density 2 the edge strip
         * is 40 px.
         */
        private const val SCROLLBAR_WIDTH = 20f       // 滚动条宽度
    }

    private fun setupMouseToTouch() {
        webView.setOnGenericMotionListener { _, event ->
            if (isMouseEvent(event)) {
                when (event.action) {
                    MotionEvent.ACTION_SCROLL -> {
                        val vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
                        val hScroll = event.getAxisValue(MotionEvent.AXIS_HSCROLL)

                        // 累积滚动距离
                        accumulatedScrollX += hScroll
                        accumulatedScrollY += vScroll

                        // 当累积的滚动量超过阈值时才触发滚动
                        if ((abs(accumulatedScrollX) > SCROLL_THRESHOLD || abs(accumulatedScrollY) > SCROLL_THRESHOLD) &&
                            (abs(accumulatedScrollX * SCROLL_SENSITIVITY_X) > MIN_SCROLL_DISTANCE || abs(accumulatedScrollY * SCROLL_SENSITIVITY_Y) > MIN_SCROLL_DISTANCE)) {
                            // Taken together, the two conditions fire only when some axis goes
                            // past 5/23, about 0.217; e.g. wheel values 0.15 and then 0.15 give
                            // 0.3, which scales to 6.9 px and triggers a swipe on the second
                            // event.
                            simulateScroll(accumulatedScrollX, accumulatedScrollY, event.x, event.y)
                            // 重置累积值
                            accumulatedScrollX = 0f
                            accumulatedScrollY = 0f
                        }
                        true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (isMouseDown) {
                            if (isDraggingScrollbar) {
                                // 处理滚动条拖动
                                handleScrollbarDrag(event.x, event.y)
                            } else {
                                // 正常的触摸移动事件
                                simulateTouchEvent(MotionEvent.ACTION_MOVE, event.x, event.y)
                            }
                            // Updated after each forwarded move, so handleScrollbarDrag gets the
                            // delta since the previous move.
                            lastX = event.x
                            lastY = event.y
                        }
                        true
                    }

                    MotionEvent.ACTION_BUTTON_PRESS -> {
                        // Exact comparison: the press counts only when the primary button is the
                        // only button down.
                        if (event.buttonState == MotionEvent.BUTTON_PRIMARY) {
                            isMouseDown = true
                            lastX = event.x
                            lastY = event.y
                            if (isNearScrollbar(event.x, event.y)) {
                                isDraggingScrollbar = true
                            }
                            simulateTouchEvent(MotionEvent.ACTION_DOWN, event.x, event.y)
                        }
                        true
                    }

                    MotionEvent.ACTION_BUTTON_RELEASE -> {
                        if (isMouseDown && event.buttonState == MotionEvent.BUTTON_PRIMARY) {
                            isMouseDown = false
                            isDraggingScrollbar = false
                            simulateTouchEvent(MotionEvent.ACTION_UP, event.x, event.y)
                        }
                        true
                    }

                    else -> false
                }
            } else false
        }
    }

    /**
     * Bitwise test on the source, so any device whose source includes all the mouse bits
     * qualifies; for other events the listener returns false and the view handles them normally.
     */
    private fun isMouseEvent(event: MotionEvent): Boolean {
        return (event.source and InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE
    }

    private fun isNearScrollbar(x: Float, y: Float): Boolean {
        val density = webView.context.resources.displayMetrics.density
        val scrollBarWidth = SCROLLBAR_WIDTH * density

        // 检查点击是否在滚动条附近
        val nearBottom = x >= webView.width - scrollBarWidth
        // True when x lies within the strip at the right edge or y lies within the strip at the
        // bottom edge.
        val nearRight = y >= webView.height - scrollBarWidth

        return nearBottom || nearRight
    }

    private fun handleScrollbarDrag(x: Float, y: Float) {
        val deltaX = x - lastX
        val deltaY = y - lastY

        // 计算滚动范围
        val horizontalScrollRange = webView.getHorizontalScrollRange() - webView.width
        val verticalScrollRange = webView.getVerticalScrollRange() - webView.height

        // 根据触摸位置计算滚动比例
        if (horizontalScrollRange > 0) {
            // Pointer movement is scaled by range over view size; e.g. width 1000 and a horizontal
            // scroll range of 3000 give a range of 2000, so a 10 px drag scrolls 20 px.
            val scrollHRatio = deltaX * horizontalScrollRange / webView.width
            val newScrollX = scrollHRatio.coerceIn(-horizontalScrollRange.toFloat(), horizontalScrollRange.toFloat()).toInt()
            webView.scrollBy(newScrollX, 0)
        }

        if (verticalScrollRange > 0) {
            val scrollVRatio = deltaY * verticalScrollRange / webView.height
            val newScrollY = scrollVRatio.coerceIn(-verticalScrollRange.toFloat(), verticalScrollRange.toFloat()).toInt()
            webView.scrollBy(0, newScrollY)
        }
    }

    private fun simulateTouchEvent(action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Each synthetic event uses the current time as both down time and event time, carries one
        // pointer, and is recycled right after dispatch.
        val event = MotionEvent.obtain(time, time, action, x, y, 0).apply {
            source = InputDevice.SOURCE_TOUCHSCREEN
        }
        webView.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun simulateScroll(deltaX: Float, deltaY: Float, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()

        // 限制最大滚动距离
        val scrollDx = (deltaX * SCROLL_SENSITIVITY_X).coerceIn(-MAX_SCROLL_DISTANCE, MAX_SCROLL_DISTANCE)
        val scrollDy = (deltaY * SCROLL_SENSITIVITY_Y).coerceIn(-MAX_SCROLL_DISTANCE, MAX_SCROLL_DISTANCE)

        // 只有当滚动距离大于最小阈值时才触发滚动
        if (abs(scrollDx) > MIN_SCROLL_DISTANCE || abs(scrollDy) > MIN_SCROLL_DISTANCE) {
            // 发送一个完整的触摸序列
            val downEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0).apply {
                source = InputDevice.SOURCE_TOUCHSCREEN
            }
            webView.dispatchTouchEvent(downEvent)
            downEvent.recycle()

            // Drags a synthetic finger from (x, y) to (x - scrollDx, y + scrollDy). All three
            // events carry the same timestamp.
            val moveEvent = MotionEvent.obtain(
                time, time, MotionEvent.ACTION_MOVE, x - scrollDx, y + scrollDy, 0
            ).apply {
                source = InputDevice.SOURCE_TOUCHSCREEN
            }
            webView.dispatchTouchEvent(moveEvent)
            moveEvent.recycle()

            val upEvent = MotionEvent.obtain(
                time, time, MotionEvent.ACTION_UP, x - scrollDx, y + scrollDy, 0
            ).apply {
                source = InputDevice.SOURCE_TOUCHSCREEN
            }
            webView.dispatchTouchEvent(upEvent)
            upEvent.recycle()
        }
    }
}
