/*
 * Shows a centered dialog with five values taken from a PhysicalActionBean and three actions.
 * Close just dismisses it, while the other two buttons dismiss it and then report false or true
 * through confirmListener. Callers use show(actionBean), which opens the dialog and only then
 * fills the text views. Touches outside the dialog do not cancel it. A touch that lands away from
 * a focused EditText hides the soft keyboard and clears that focus.
 */
package com.milelix.gamepro.ui.dialog

import android.annotation.SuppressLint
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
import com.milelix.gamepro.bean.PhysicalActionBean

class PhysicalDownDialog(
    context: Context,
    private val confirmListener: (Boolean) -> Unit
) : BaseDialog(context){

    private lateinit var ivClose: ImageView
    private lateinit var ivDown: ImageView
    private lateinit var ivDownAndCancel: ImageView
    private lateinit var tvTotalUp: TextView
    private lateinit var tvTotalDown: TextView
    private lateinit var tvTotalUse: TextView
    private lateinit var tvTotalGet: TextView
    private lateinit var tvCurrentScore: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_physical_down)
        setupDialogSizeAndTransparent()
        initView()
        setListeners()
        initData()
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {

    }

    private fun setListeners() {
        ivClose.setOnClickListener {
            dismiss()
        }
        ivDown.setOnClickListener {
            dismiss()
            // dismiss is called before the listener runs, in both confirm paths.
            confirmListener.invoke(false)
        }
        ivDownAndCancel.setOnClickListener {
            dismiss()
            confirmListener.invoke(true)
        }
    }

    private fun initView() {
        try {
            ivClose = findViewById(R.id.iv_close)
            ivDown = findViewById(R.id.iv_down)
            ivDownAndCancel = findViewById(R.id.iv_down_and_cancel)
            tvTotalUp = findViewById(R.id.tv_total_up)
            tvTotalDown = findViewById(R.id.tv_total_down)
            tvTotalUse = findViewById(R.id.tv_total_use)
            tvTotalGet = findViewById(R.id.tv_total_get)
            tvCurrentScore = findViewById(R.id.tv_current_score)
    
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupDialogSizeAndTransparent() {
        val window = window ?: return
        // 设置对话框背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val params = window.attributes

        params.gravity = Gravity.CENTER
        window.attributes = params
        setCanceledOnTouchOutside(false)
    }

    fun show(actionBean: PhysicalActionBean){
        // show() runs onCreate on first display, which assigns the lateinit views; setting text
        // before this call would throw because those fields would not yet be initialized.
        show()
        tvTotalUp.text = actionBean.open_point.toString()
        tvTotalDown.text = actionBean.total_wash_point.toString()
        tvTotalUse.text = actionBean.gaming_pressure.toString()
        tvTotalGet.text = actionBean.gaming_score.toString()
        // seven_display is assigned directly, while the other four values are converted with
        // toString.
        tvCurrentScore.text = actionBean.seven_display
    }

    /**
     * 处理触摸事件 -针对Edittext
     * 如果点击的是输入框外部区域，则隐藏软键盘并清除焦点
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once at the start of a gesture,
        // not on every move.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 检查当前是否有焦点在EditText上，且触摸不在该EditText范围内
            currentFocus?.let { v ->
                if (v is EditText) {
                    if (!isTouchInsideView(ev, v)) {

                        // 隐藏键盘并清除焦点
                        hideSoftKeyboard(v)
                        v.clearFocus()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev) || onTouchEvent(ev)
    }
    /**
     * 判断触摸事件是否在关联的EditText区域内
     */
    private fun isTouchInsideView(ev: MotionEvent, view: View): Boolean {
        val outRect = Rect()
        // Only the visible part of the view counts, and it is compared with the touch's raw
        // coordinates.
        view.getGlobalVisibleRect(outRect)

        // 扩大判定区域(增加tolerance值)
        val tolerance = -dp2px( 10f) // 10dp容差
        // A negative inset grows the rectangle: at density 2.0, dp2px(10f) is 20, so each edge
        // moves out by 20 pixels, and taps just outside the field leave the keyboard open.
        outRect.inset(tolerance, tolerance)

        return outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())
    }

    private fun dp2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 隐藏软键盘
     */
    private fun hideSoftKeyboard(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view's window token ties the request to the window that holds the EditText, and flag
        // 0 adds no extra conditions to the hide.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
