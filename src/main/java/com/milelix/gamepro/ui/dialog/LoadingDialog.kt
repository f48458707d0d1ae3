/*
 * A loading dialog whose view is inflated through view binding and shown in BaseDialog's default
 * style. setMessage changes the text; callers show and dismiss it.
 */
package com.milelix.gamepro.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import com.milelix.gamepro.base.BaseDialog
import com.milelix.gamepro.databinding.DialogLoadingBinding

/**
 * 加载中弹窗（dialog_loading）：转圈加提示文字。
 */
class LoadingDialog(context: Context) : BaseDialog(context) {
    private val binding = DialogLoadingBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
    }

    fun setMessage(message: String) {
        binding.tvMessage.text = message
    }
}
