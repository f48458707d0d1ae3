/*
 * Draws the text twice: first the outline, using the shared paint switched to stroke style in
 * strokeColor, then the normal TextView drawing on top. The outline is skipped when the width is 0
 * or no layout exists yet.
 */
package com.milelix.gamepro.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.milelix.gamepro.R

/**
 * 描边文字：先用 strokeTextColor、strokeTextWidth 画文字轮廓，再在上面画正常文字。
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var strokeColor = Color.BLACK
    private var strokeWidth = 0f

    init {
        // 两个 attr 的 id 相邻且递增，可直接作为属性数组
        val a = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.strokeTextColor, R.attr.strokeTextWidth))
        // Results are read by position in the requested array: 0 is the color and 1 is the width.
        // Black and 0 remain when an attribute is absent.
        strokeColor = a.getColor(0, strokeColor)
        strokeWidth = a.getDimension(1, strokeWidth)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        if (strokeWidth > 0f && layout != null) {
            val p = paint
            p.style = Paint.Style.STROKE
            p.strokeWidth = strokeWidth
            p.color = strokeColor
            canvas.save()
            // Shifting by the same paddings the TextView uses for its text lines the outline up
            // with the filled text.
            canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
            layout.draw(canvas)
            canvas.restore()
            // Fill style is restored before super.onDraw. The leftover stroke width has no effect
            // in fill style.
            p.style = Paint.Style.FILL
        }
        super.onDraw(canvas)
    }
}
