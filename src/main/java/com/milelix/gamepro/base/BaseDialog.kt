package com.milelix.gamepro.base

import android.app.Dialog
import android.content.Context
import com.milelix.gamepro.R

/**
 * 所有弹窗的基类，默认使用 CustomDialogStyle。
 */
open class BaseDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.CustomDialogStyle) :
    Dialog(context, themeResId)
