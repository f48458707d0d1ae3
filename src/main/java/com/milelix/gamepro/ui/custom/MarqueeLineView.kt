/*
 * Each onDraw rebuilds a rounded rectangle inset by half the stroke width. It dashes the outline
 * with dashes and gaps both gapSize long and shifts the dash phase by progress times the outline
 * length. progress grows with elapsed milliseconds times speed and wraps at 1.
 * postInvalidateOnAnimation keeps the view redrawing every frame. Every setter except
 * setAnimationSpeed calls invalidate; a new speed is picked up on the next frame.
 */
package com.milelix.gamepro.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.SweepGradient
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

/**
 * 跑马灯边框：沿圆角矩形边框画一段段彩色虚线，虚线沿边框不停移动。
 * strokeWidth 线宽，cornerRadius 圆角半径，gapSize 线段与间隔长度，colors 颜色（多种时为渐变），
 * animationSpeed 每毫秒移动的周长比例。
 */
class MarqueeLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()
    private val rect = RectF()
    private var cornerRadius = 0f
    private var gapSize = 20f
    private var colors = intArrayOf(0xFFFFFFFF.toInt())
    private var speed = 0.0005f
    private var progress = 0f
    private var lastFrame = 0L

    init {
        paint.strokeWidth = 4f
    }

    fun setStrokeWidth(width: Float) {
        paint.strokeWidth = width
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    fun setGapSize(size: Float) {
        gapSize = size
        invalidate()
    }

    fun setColors(colors: IntArray) {
        this.colors = colors
        invalidate()
    }

    fun setAnimationSpeed(speed: Float) {
        this.speed = speed
    }

    // 只沿父布局画边框，自身不撑大父布局：未给定大小时为 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        // The first frame is skipped so no time before drawing started is counted. At 0.0005 and
        // 16 ms a frame adds 0.008, so one full lap takes 2000 ms. For a positive speed, % 1f
        // keeps progress in [0, 1).
        if (lastFrame != 0L) progress = (progress + speed * (now - lastFrame)) % 1f
        lastFrame = now

        val half = paint.strokeWidth / 2
        // The inset keeps the stroke from being clipped at the view's edges.
        rect.set(half, half, width - half, height - half)
        path.reset()
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        val length = PathMeasure(path, true).length
        // Because the phase is scaled by the outline length, speed is a fraction of the perimeter
        // and a lap takes the same time at any size.
        paint.pathEffect = DashPathEffect(floatArrayOf(gapSize, gapSize), -progress * length)
        // Two or more colors form a sweep gradient around the centre. A single color is drawn
        // flat, and an empty array gives color 0.
        if (colors.size > 1) {
            paint.shader = SweepGradient(width / 2f, height / 2f, colors, null)
        } else {
            paint.shader = null
            paint.color = colors.firstOrNull() ?: 0
        }
        canvas.drawPath(path, paint)
        postInvalidateOnAnimation()
    }
}
