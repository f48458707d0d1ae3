/*
 * Exposes WebView's protected computeHorizontalScrollRange and computeVerticalScrollRange as
 * public getters, so callers can read the full scrollable content extent.
 */
package com.milelix.gamepro.util

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import kotlin.jvm.JvmOverloads

class CustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {
    fun getHorizontalScrollRange(): Int = computeHorizontalScrollRange()
    fun getVerticalScrollRange(): Int = computeVerticalScrollRange()
}
