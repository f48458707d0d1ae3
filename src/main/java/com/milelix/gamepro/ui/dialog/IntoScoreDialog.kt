/*
 * Collects a score amount, capped at the point total passed to show, and hands the raw text to
 * confirmListener. Callers open it through show(title), which sets both the visible total and the
 * currentScore that the text watcher checks against. dismiss resets the title and clears the
 * input, so the instance can be shown again.
 */
package com.milelix.gamepro.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.milelix.gamepro.R
import com.milelix.gamepro.base.BaseDialog

/**
 * 游戏中存分dialog
 */
class IntoScoreDialog(
    context: Context,
    private val cancelListener: (() -> Unit)? = null,
    private val confirmListener: (String) -> Unit
) : BaseDialog(context) {

    private lateinit var ivCancel: ImageView
    private lateinit var tvConfirm: TextView
    private lateinit var tvTitle: TextView
    private lateinit var etContent: TextView //编辑框内容
    /**
     * Upper bound for input, 0.0 until show(title) runs.
     */
    private var currentScore: Double = 0.0

    private fun initViews() {
        tvTitle = findViewById(R.id.tv_title)
        etContent = findViewById(R.id.et_score)
        ivCancel = findViewById(R.id.iv_cancel)
        tvConfirm = findViewById(R.id.tv_sure)
    }

    // 事件监听器
    private fun setListeners() {
        ivCancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        tvConfirm.setOnClickListener {
            // Sent unchecked, so it may be empty or not a number.
            confirmListener.invoke(etContent.text.toString())
            dismiss()
        }
        etContent.addTextChangedListener(object  : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 输入超过当前点数时回填为当前点数
                if (s.toString() != "") {
                    if (s.toString().toDoubleOrNull()?.let { it > currentScore } == true) {
                        etContent.text = currentScore.toString()
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {}
        })

    }

    override fun dismiss() {
        super.dismiss()
        tvTitle.text = "當前點數：0"
        // Clearing fires the watcher with an empty string, which the empty check skips.
        etContent.text = ""
    }

    private fun setupDialogSizeAndTransparent() {
        val window = window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window.attributes
        lp.width = 770
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_into)
        setupDialogSizeAndTransparent()
        initViews()
        setListeners()
    }

    fun show(title: String) {
        // show() runs first so onCreate has bound the lateinit views before tvTitle is written.
        show()
        tvTitle.text = "當前點數：$title"
        currentScore = title.toDouble()
    }
}
