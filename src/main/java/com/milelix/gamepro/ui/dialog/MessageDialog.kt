/*
 * General confirmation prompt showing a title and content fixed at construction. Confirm and
 * cancel each run their callback and then close the dialog. onCreate inflates the layout, sizes
 * the window, and binds views and listeners. Only then does it write the texts, since the lateinit
 * views are unset before initViews.
 */
package com.milelix.gamepro.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milelix.gamepro.R
import com.milelix.gamepro.base.BaseDialog

/**
 * 普通确认dialog
 */
class MessageDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val cancelListener: (() -> Unit)? = null,
    private val confirmListener: () -> Unit
) : BaseDialog(context) {

    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView

    private fun initViews() {
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_sure)
    }

    // 事件监听器
    private fun setListeners() {
        // cancelListener is optional, so a null one just closes the dialog.
        tvCancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        tvConfirm.setOnClickListener {
            confirmListener.invoke()
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun setupDialogSizeAndTransparent() {
        val window = window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window.attributes
        // Width is in raw pixels; height follows the content.
        lp.width = 900
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        setCanceledOnTouchOutside(false)
    }

    /**
     * Calling show() first triggers onCreate on first use, so tvCancel is bound before it is
     * hidden. The hide persists across later shows of this instance, leaving confirm as the only
     * button.
     */
    fun hideCancelShow() {
        show()
        tvCancel.visibility=View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_message)
        setupDialogSizeAndTransparent()
        initViews()
        setListeners()
        tvTitle.text = title
        tvContent.text = content
    }
}
