/*
 * Shows a centered, fixed-width notice with a message, a cancel icon and a confirm icon. Views are
 * bound in onCreate, so they exist only after the dialog is first shown. Either icon runs its
 * callback and then closes the dialog. The cancel callback is optional, so tapping cancel when
 * none was given only closes the dialog.
 */
package com.milelix.gamepro.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.milelix.gamepro.R
import com.milelix.gamepro.base.BaseDialog

class SplitNoticeDialog(
    context: Context,
    private val content: String,
    private val cancelListener: (() -> Unit)? = null,
    private val confirmListener: () -> Unit
) : BaseDialog(context) {

    private lateinit var tvContent: TextView
    private lateinit var ivCancel: ImageView
    private lateinit var ivConfirm: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_split_notice)
        setupDialogSizeAndTransparent()
        initViews()
        setListeners()
        tvContent.text = content
    }

    private fun initViews() {
        tvContent = findViewById(R.id.tv_content)
        ivCancel = findViewById(R.id.iv_cancel)
        ivConfirm = findViewById(R.id.iv_sure)
    }

    private fun setListeners() {
        ivCancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        ivConfirm.setOnClickListener {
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

    /**
     * show() must come first, because it triggers onCreate on the first showing, and that binds
     * ivCancel. Touching ivCancel earlier throws for an uninitialized lateinit, so the icon is
     * hidden only after the dialog appears.
     */
    fun hideCancelShow() {
        show()
        ivCancel.visibility = View.GONE
    }
}
