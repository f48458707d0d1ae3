/*
 * Shows a centered, fixed-width dialog with a title, a message and a single confirm button. The
 * constructor only stores the texts and the callback. onCreate builds the views, sizes the window
 * and then fills in the text. Pressing confirm runs the callback and then closes the dialog.
 */
package com.milelix.gamepro.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.milelix.gamepro.R
import com.milelix.gamepro.base.BaseDialog

class SingletonDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val confirmListener: () -> Unit
) : BaseDialog(context) {

    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvConfirm: TextView

    /**
     * Order matters here. Views can only be found after setContentView, and the lateinit fields
     * must be bound before listeners or text are set, or access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_singleton)
        setupDialogSizeAndTransparent()
        initViews()
        setListeners()
        tvTitle.text = title
        tvContent.text = content
    }

    private fun initViews() {
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        tvConfirm = findViewById(R.id.tv_sure)
    }

    private fun setListeners() {
        tvConfirm.setOnClickListener {
            // The callback runs before dismiss, so it still sees the dialog showing.
            confirmListener.invoke()
            dismiss()
        }
    }

    private fun setupDialogSizeAndTransparent() {
        val window = window ?: return
        // 背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // 设置宽高
        val layoutParams = window.attributes
        // The width is a fixed pixel count, and the height follows the content.
        layoutParams.width = 900
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        // 点击外部不关闭
        setCanceledOnTouchOutside(false)
    }

    override fun dismiss() {
        super.dismiss()
    }
}
