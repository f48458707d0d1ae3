/*
 * Extension helpers for View. dpToPx rounds half up, so 3 dp at density 1.5 gives 4.5 + 0.5,
 * truncated to 5. setSizeAndCenter sets an exact pixel size and centres the view using whatever
 * mechanism its current layout params type supports. Other params types get plain params with no
 * centering.
 */
package com.milelix.gamepro.util

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

// dp 转 px 工具
fun View.dpToPx(dp: Int): Int =
    (dp * resources.displayMetrics.density + 0.5f).toInt()

// 设置 View 宽高（像素）并居中
fun View.setSizeAndCenter(width: Int, height: Int) {
    // 根据现有 LayoutParams 类型获取，否则新建
    val lp = when (layoutParams) {
        is FrameLayout.LayoutParams ->
            layoutParams as FrameLayout.LayoutParams

        is LinearLayout.LayoutParams ->
            layoutParams as LinearLayout.LayoutParams

        is RelativeLayout.LayoutParams ->
            layoutParams as RelativeLayout.LayoutParams

        else ->
            ViewGroup.LayoutParams(width, height)
    }

    lp.width = width
    lp.height = height

    // 根据类型设置居中属性
    when (lp) {
        is FrameLayout.LayoutParams ->
            lp.gravity = Gravity.CENTER

        is LinearLayout.LayoutParams -> {
            // This changes the parent's gravity, which also moves every sibling in that
            // LinearLayout.
            if (parent is LinearLayout) {
                (parent as LinearLayout).gravity = Gravity.CENTER
            }
            lp.gravity = Gravity.CENTER
        }

        is RelativeLayout.LayoutParams ->
            lp.addRule(RelativeLayout.CENTER_IN_PARENT)
    }

    // Assigning the params back matters in the fallback case, where lp is a new object the view
    // does not yet hold.
    layoutParams = lp
    requestLayout()
}
