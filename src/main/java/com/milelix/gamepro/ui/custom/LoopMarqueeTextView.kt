/*
 * Draws the text shifted left by offset. Each onDraw moves offset by the time since the previous
 * frame and then asks for another frame, so the text keeps moving while the view is drawn. Setting
 * startTime to 0 restarts both the delay and the position; a text change and setScrollDelay both
 * do this.
 */
package com.milelix.gamepro.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 循环滚动的公告文字：等待 scrollDelay 毫秒后，文字以 scrollSpeed 像素/秒向左移动，
 * 完全移出左侧后从右侧重新进入，如此循环。每次设置新文字都从头开始。
 */
class LoopMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var speed = 60f        // 像素/秒
    private var delay = 0L         // 开始滚动前的等待（毫秒）
    private var offset = 0f        // 当前水平偏移
    private var startTime = 0L     // 0 表示重新开始
    private var lastFrame = 0L

    init {
        isSingleLine = true
        ellipsize = null
        setHorizontallyScrolling(true)
    }

    fun setScrollSpeed(pxPerSecond: Float) {
        speed = pxPerSecond
    }

    fun setScrollDelay(delayMillis: Long) {
        delay = delayMillis
        startTime = 0L
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        startTime = 0L
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val now = SystemClock.uptimeMillis()
        // This is the first frame after a restart: the text starts again from its normal position.
        if (startTime == 0L) {
            startTime = now
            lastFrame = now
            offset = 0f
        }
        if (now - startTime >= delay) {
            // At 60 px/s, a 16 ms frame moves the text 0.96 px left. lastFrame keeps moving during
            // the delay, so the text does not jump when scrolling begins.
            offset -= speed * (now - lastFrame) / 1000f
            // 文字完全移出左侧后，从右侧重新进入
            if (offset < -paint.measureText(text.toString())) {
                // The loop ends once the whole measured width of the single line has passed the
                // left edge. The text then restarts at the right edge.
                offset = width.toFloat()
            }
        }
        lastFrame = now
        canvas.save()
        canvas.translate(offset, 0f)
        super.onDraw(canvas)
        canvas.restore()
        // This requests a redraw on every frame, even during the delay.
        postInvalidateOnAnimation()
    }
}
