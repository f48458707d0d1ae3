/*
 * A SwipeRefreshLayout that, once a RecyclerView is attached, intercepts touches only when that
 * list is scrolled to its top and leaves other gestures to the list. With no list attached, it
 * behaves like the base class.
 */
package com.milelix.gamepro.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FixShadowSwipeRefreshLayout constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private var targetRecyclerView: RecyclerView? = null

    fun attachRecyclerView(rv: RecyclerView) {
        targetRecyclerView = rv
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val rv = targetRecyclerView ?: return super.onInterceptTouchEvent(ev)

        // 如果列表还能向上滚动，就完全交给 RecyclerView
        if (rv.canScrollVertically(-1)) {
            // canScrollVertically(-1) is true while the list can still move toward its first item,
            // and returning false then lets the RecyclerView keep the gesture.
            return false
        }

        // 列表已经在最顶部，交给 SwipeRefreshLayout 处理下拉刷新
        return super.onInterceptTouchEvent(ev)
    }
}
