/*
 * Walks the view tree recursively and gives every view that is not an EditText a touch listener
 * that hides the soft keyboard. setOnTouchListener replaces any listener already on those views.
 * The listener returns false, so each view still handles the touch itself. Views added after this
 * call are not covered.
 */
package com.milelix.gamepro.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 软键盘工具：点击输入框以外的区域时收起软键盘
 */
object KeyboardUtils {

    @SuppressLint("ClickableViewAccessibility")
    fun setupUIToHideKeyboard(view: View, activity: Activity) {
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                activity.currentFocus?.let {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The window token comes from the focused view; nothing happens when no view
                    // has focus.
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                }
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setupUIToHideKeyboard(view.getChildAt(i), activity)
            }
        }
    }

}
