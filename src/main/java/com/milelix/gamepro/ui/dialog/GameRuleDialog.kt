/*
 * Shows a rule string, passed to the constructor, in a dialog of 900 by 720 pixels with a close
 * icon. onCreate sets the layout and window, finds the views, binds the close click and writes the
 * text. show then calls reloadData, which has an empty body. Touch dispatch is intercepted so that
 * a press outside a focused EditText, beyond a 10 dp margin, hides the keyboard and clears focus
 * before the event is handled as usual.
 */
package com.milelix.gamepro.ui.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.milelix.gamepro.R
import com.milelix.gamepro.base.BaseDialog

/**
 * 规则弹窗（Kotlin 版本）
 * - 自定义尺寸与背景（以窗口属性设置）
 * - 触摸输入框以外区域自动收起键盘并清除焦点
 */
class GameRuleDialog(
    context: Context,
    private val rule: String
) : BaseDialog(context) {

    private lateinit var tvRule: TextView
    private lateinit var ivClose: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_game_rule)
        setupDialogSizeAndTransparent()
        initView()
        setListeners()
        initData()
    }

    override fun show() {
        super<BaseDialog>.show()
        reloadData()
    }

    override fun dismiss() {
        super<BaseDialog>.dismiss()
    }

    private fun reloadData() {}

    private fun initView() {
        try {
            tvRule = findViewById(R.id.tv_rule)
            ivClose = findViewById(R.id.iv_close)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setListeners() {
        ivClose.setOnClickListener { onCloseRuleClick(this, it) }
    }

    private fun initData() {
        tvRule.text = rule
    }

    /** 设置弹窗尺寸与背景、焦点控制 */
    private fun setupDialogSizeAndTransparent() {
        val window = window ?: return
        // 背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // 尺寸与重心
        val params = window.attributes
        params.width = 900
        params.height = 720
        params.gravity = Gravity.CENTER
        window.attributes = params
        // 禁止点击空白关闭
        setCanceledOnTouchOutside(false)
    }

    /**
     * 触摸事件分发：点击非输入框区域时自动收起键盘并清除焦点
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = getCurrentFocus()
            // Only ACTION_DOWN is checked, so the keyboard is hidden once at the start of a
            // gesture, and only when the focused view is an EditText.
            if (currentFocus is EditText && !isTouchInsideView(ev, currentFocus)) {
                hideSoftKeyboard(currentFocus)
                currentFocus.clearFocus()
            }
        }
        // Returns true when the window's views consumed the event, otherwise the result of
        // onTouchEvent.
        return super.dispatchTouchEvent(ev) || onTouchEvent(ev)
    }

    /** 判断触摸点是否在指定 View 范围（含外扩偏移） */
    private fun isTouchInsideView(event: MotionEvent, view: View): Boolean {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        val offset = -dp2px(10f) // 外扩范围
        // A negative inset grows the rect on every side. At density 2.0, dp2px(10) is 20, so a
        // field at (100, 200, 300, 260) counts touches inside (80, 180, 320, 280).
        rect.inset(offset, offset)
        return rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    /** 收起软键盘 */
    private fun hideSoftKeyboard(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** dp 转 px */
    private fun dp2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.5, truncated to 15, and at density 2.75 gives 28.0, which stays 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    companion object {
        /** 关闭按钮点击事件 */
        private fun onCloseRuleClick(dialog: GameRuleDialog, view: View) {
            dialog.dismiss()
        }
    }
}
