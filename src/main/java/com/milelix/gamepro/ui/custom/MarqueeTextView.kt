/*
 * A single-line TextView that scrolls as a marquee with unlimited repeats. The platform only
 * scrolls it while it is selected or focused, so callers toggle isSelected.
 */
package com.milelix.gamepro.ui.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 单行跑马灯文字：isSelected = true 时开始无限循环滚动，false 时停止。
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1 // 无限循环
    }
}
