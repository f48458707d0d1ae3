/*
 * Shows a centered, full-width popup with a text body and a close image. The text comes from the
 * constructor and is put into the view once onCreate has inflated the layout and looked up the
 * views. Pressing the close image runs the optional callback first, then dismisses.
 */
package com.milelix.gamepro.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.milelix.gamepro.R
import com.milelix.gamepro.base.BaseDialog

class RankingRuleDialog(context: Context, private val content:String, private val cancelListener: (() -> Unit)? = null ) : BaseDialog(context) {

    private lateinit var tvCancel: ImageView
    private lateinit var tvContent: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ranking_rule)
        setupDialogSizeAndTransparent()
        initViews()
        setListeners()
        // Must come after initViews, since tvContent is lateinit and reading it earlier throws.
        tvContent.text = content
    }

    private fun initViews() {
        tvContent = findViewById(R.id.tv_content)
        tvCancel = findViewById(R.id.tv_cancel)
    }

    private fun setListeners() {
        tvCancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun setupDialogSizeAndTransparent() {
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
            // Taps outside the popup do not close it; the close image is the only shown path that
            // runs cancelListener.
            setCanceledOnTouchOutside(false)
        }
    }
}
