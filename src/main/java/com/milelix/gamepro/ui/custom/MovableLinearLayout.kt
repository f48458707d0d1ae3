/*
 * A layout that takes over the gesture once the finger moves past the touch slop. Children receive
 * taps until a drag starts; after that, the whole layout follows the raw movement through
 * moveWithinParent. Both methods call start on DOWN, because DOWN reaches onTouchEvent only when
 * no child handled it.
 */
package com.milelix.gamepro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * 可拖动的面板：手指移动超过触摸阈值后整个面板跟随移动（不超出父布局），
 * 未拖动时子 View（如关闭按钮）照常接收点击。
 */
class MovableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> start(event)
            MotionEvent.ACTION_MOVE -> if (!dragging && (abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop)) {
                dragging = true
            }
        }
        // Once this returns true, the child receives CANCEL and the rest of the gesture comes to
        // onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> start(event)
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && (abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop)) {
                    dragging = true
                }
                // The offset is measured from the raw DOWN point recorded in start.
                if (dragging) moveWithinParent(this, startX + event.rawX - downX, startY + event.rawY - downY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        // Always returning true keeps a touch on empty space with the layout. It also stops that
        // touch from reaching views behind the layout.
        return true
    }

    private fun start(event: MotionEvent) {
        downX = event.rawX
        downY = event.rawY
        startX = x
        startY = y
        dragging = false
    }
}
