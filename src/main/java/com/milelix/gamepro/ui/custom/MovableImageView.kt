/*
 * An image view that becomes draggable once the finger moves past the touch slop. It works from
 * raw screen coordinates so its own movement does not distort the distance, and moveWithinParent
 * keeps it inside the parent. Until a drag starts, events go to the normal image view handling, so
 * clicks and long presses still work. A drag cancels those and consumes the UP event, so no click
 * fires.
 */
package com.milelix.gamepro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

/**
 * 可拖动的悬浮按钮：手指移动超过触摸阈值后跟随移动（不超出父布局），否则按普通点击处理。
 */
class MovableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                // Recording the start position lets each move apply the total distance since DOWN
                // rather than step by step.
                startX = x
                startY = y
                dragging = false
                // The superclass sets the pressed state and starts long-press detection. Returning
                // true makes the later events of the gesture come here even if the view is not
                // clickable.
                super.onTouchEvent(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    dragging = true
                    // Clearing the pressed state and the long press means lifting the finger after
                    // a drag is not treated as a press.
                    isPressed = false
                    cancelLongPress()
                }
                if (dragging) {
                    moveWithinParent(this, startX + dx, startY + dy)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // UP is consumed without calling super, so a drag never ends in a click.
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}

/** 把 view 移到 (x, y)，限制在父布局范围内 */
internal fun moveWithinParent(view: View, x: Float, y: Float) {
    val parent = view.parent as? View
    if (parent == null) {
        view.x = x
        view.y = y
        return
    }
    // With a parent 1080 wide and a view 200 wide, x is clamped to 0..880. A view wider than its
    // parent is pinned at 0.
    view.x = x.coerceIn(0f, (parent.width - view.width).coerceAtLeast(0).toFloat())
    view.y = y.coerceIn(0f, (parent.height - view.height).coerceAtLeast(0).toFloat())
}
