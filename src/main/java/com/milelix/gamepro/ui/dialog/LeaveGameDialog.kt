/*
 * Asks the user to confirm leaving the game, using a title and message given at construction, and
 * calls confirmListener or cancelListener before closing. The texts are applied in onCreate after
 * initViews, and hideCancelShow gives a confirm-only variant.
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
 * 离开游戏dialog
 */
class LeaveGameDialog(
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
        // Runs the optional callback, if any, before dismissing; confirm does the same with its
        // required one.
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
        lp.width = 900
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        // Touches outside the window do not dismiss it.
        setCanceledOnTouchOutside(false)
    }

    fun hideCancelShow() {
        // show() must come first so onCreate has bound tvCancel. The button stays gone for later
        // shows of this same instance.
        show()
        tvCancel.visibility=View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_leave_game)
        setupDialogSizeAndTransparent()
        initViews()
        setListeners()
        // Set only after initViews, because the views are found there.
        tvTitle.text = title
        tvContent.text = content
    }
}
