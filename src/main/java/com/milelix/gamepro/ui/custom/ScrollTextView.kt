/*
 * Draws single-line text as a continuous marquee. Each onDraw shifts the canvas left by speed
 * pixels and then calls invalidate, so the view redraws on every frame while it is shown.
 */
package com.milelix.gamepro.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Width of the first layout line, measured lazily in onDraw; onTextChanged sets it back to
     * zero so new text is measured again.
     */
    private var textWidth: Float = 0f
    private var scrollPos: Float = 0f
    private var speed: Float = 2f

    init {
        isSingleLine = true
        ellipsize = null
        setHorizontallyScrolling(true)
    }

    override fun onDraw(canvas: Canvas) {
        // Calculate text width the first time after the text is set
        if (textWidth == 0f) {
            val layout = layout
            textWidth = layout.getLineWidth(0)
        }

        // Translate canvas by current scroll position
        canvas.save()
        canvas.translate(scrollPos, 0f)
        super.onDraw(canvas)
        canvas.restore()

        // Update scroll position
        scrollPos -= speed
        // Once the text has moved fully past the left edge, it restarts at the right edge: with
        // textWidth 300 and speed 2, scrollPos reaches -302 after 151 frames and jumps to the view
        // width.
        if (scrollPos < -textWidth) {
            scrollPos = width.toFloat()
        }

        // Request redraw
        invalidate()
    }

    fun setScrollSpeed(pxPerFrame: Float) {
        this.speed = pxPerFrame
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        textWidth = 0f
    }
}
