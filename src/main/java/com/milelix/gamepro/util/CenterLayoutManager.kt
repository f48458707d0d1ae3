/*
 * A linear layout manager whose smooth scrolls end with the target item centred in the list, at a
 * fixed speed per inch of travel. Each smoothScrollToPosition call builds a new
 * CenterSmoothScroller for the target position. RecyclerView then asks that scroller for the
 * offset to fit the view and for its speed per pixel.
 */
package com.milelix.gamepro.util

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * recyclerview滚动时，总是滚动到中间
 */
class CenterLayoutManager : LinearLayoutManager {
    private val MAX_RECT_COUNT = 100

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val centerSmoothScroller = CenterSmoothScroller(recyclerView.context);
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    class CenterSmoothScroller : LinearSmoothScroller {

        companion object {
            private const val MILLISECONDS_PER_INCH = 100f
        }

        constructor(context: Context?) : super(context)

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Aligns the view's centre with the box's centre, and snapPreference plays no part.
            // Example: box 0..1000 and view 100..300 give 500 - 200 = 300, a shift of +300 px.
            var center = (boxEnd - boxStart) / 2 + boxStart;
            var targetCenter = (viewEnd - viewStart) / 2 + viewStart;
            return center - targetCenter
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Returns milliseconds per pixel. At 480 dpi this is 100/480 ≈ 0.21 ms, so one inch of
            // travel takes about 100 ms at any density.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }
    }

}
