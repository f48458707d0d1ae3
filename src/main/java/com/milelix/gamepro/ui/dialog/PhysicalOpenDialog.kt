/*
 * Provides a numeric-keypad dialog where the user types a point amount. It shows live how many
 * points that amount converts to at a fixed rate, and hands the amount to the caller on submit.
 * Each digit and delete button routes through press, which edits the text in tvPoint and updates
 * transformPoint and the converted label. Callers may set a point ceiling with setPoint before the
 * user types. Submit ignores a zero amount, and dismiss clears the entered value so the next
 * showing starts blank.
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.milelix.gamepro.R
import com.milelix.gamepro.base.BaseDialog

class PhysicalOpenDialog(
    context: Context, private val rate: Int = 1,
    private val confirmListener: (Double) -> Unit
) : BaseDialog(context) {

    private lateinit var ivClose: ImageView
    private lateinit var ivSubmit: ImageView
    private lateinit var tvTip: TextView
    private lateinit var tvPoint: TextView
    private lateinit var tvTransformPoint: TextView

    private lateinit var tv0: Button
    private lateinit var tv1: Button
    private lateinit var tv2: Button
    private lateinit var tv3: Button
    private lateinit var tv4: Button
    private lateinit var tv5: Button
    private lateinit var tv6: Button
    private lateinit var tv7: Button
    private lateinit var tv8: Button
    private lateinit var tv9: Button
    private lateinit var tvDel: Button

    /**
     * Numeric value of the text in tvPoint, kept in step by press and reset to 0.0 by dismiss.
     */
    private var transformPoint = 0.0
    /**
     * Upper limit set by setPoint. 0.0 means no limit other than the 2000 cap.
     */
    private var havePoint = 0.0

    private fun dp2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    @SuppressLint("ServiceCast")
    private fun hideSoftKeyboard(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        try {
            tvTip.text = "当前比列为1：$rate，1点可兑换${rate}分，若非整除数可能造成点数损耗"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        try {
            ivClose = findViewById(R.id.iv_close)
            ivSubmit = findViewById(R.id.iv_submit)
            tvPoint = findViewById(R.id.tv_point)
            tvTransformPoint = findViewById(R.id.tv_transform_point)
            tvTip = findViewById(R.id.tv_tip)

            tv1 = findViewById(R.id.tv_1)
            tv2 = findViewById(R.id.tv_2)
            tv3 = findViewById(R.id.tv_3)
            tv4 = findViewById(R.id.tv_4)
            tv5 = findViewById(R.id.tv_5)
            tv6 = findViewById(R.id.tv_6)
            tv7 = findViewById(R.id.tv_7)
            tv8 = findViewById(R.id.tv_8)
            tv9 = findViewById(R.id.tv_9)
            tv0 = findViewById(R.id.tv_0)
            tvDel = findViewById(R.id.tv_del)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isTouchInsideView(event: MotionEvent, currentFocus: View): Boolean {
        val outRect = Rect()
        currentFocus.getGlobalVisibleRect(outRect)
        // Increase the outRect to account for touch slop
        outRect.inset(-dp2px(10f), -dp2px(10f))
        return outRect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    @SuppressLint("SetTextI18n")
    private fun press(point: Int) {
        var str = tvPoint.text.toString()

        // Delete drops the last character. A single character becomes empty rather than a
        // substring call.
        if (point == -1) {
            if (str != "") {
                if (str.length == 1) {
                    str = ""
                } else {
                    str = str.substring(0, str.length - 1)
                }
            }
        } else {
            // A leading zero is ignored. Once the value reaches 2000, further digits are ignored.
            if (str == "") {
                if (point == 0) return
            } else {
                if (str.toDouble() >= 2000.0) return
            }
            str += point

            // After appending, the value is clamped. If a ceiling is set and reached, the text
            // becomes havePoint's text. Otherwise anything at or above 2000 becomes "2000". For
            // example, "1999" followed by 5 gives 19995, which is stored as "2000".
            str = if (havePoint != 0.0 && str.toDouble() >= havePoint) {
                havePoint.toString()
            } else {
                if (str.toDouble() >= 2000.0) "2000" else str
            }
        }

        // An empty entry resets the amount to 0.0 and shows 0 converted points.
        if (str == "") {
            tvPoint.text = ""
            transformPoint = 0.0
            tvTransformPoint.text = "0分"
        } else {
            tvPoint.text = str
            transformPoint = tvPoint.text.toString().toDouble()
            // The fraction is dropped before multiplying. For example, an entry of 12 with rate 3
            // shows 36.
            tvTransformPoint.text = "${transformPoint.toInt() * rate}分"
        }
    }

    private fun setListeners() {
        ivClose.setOnClickListener { dismiss() }
        ivSubmit.setOnClickListener {
            // A zero amount is not submitted and the dialog stays open.
            if (transformPoint == 0.0) return@setOnClickListener
            confirmListener.invoke(transformPoint)
            dismiss()
        }
        tv1.setOnClickListener { press(1) }
        tv2.setOnClickListener { press(2) }
        tv3.setOnClickListener { press(3) }
        tv4.setOnClickListener { press(4) }
        tv5.setOnClickListener { press(5) }
        tv6.setOnClickListener { press(6) }
        tv7.setOnClickListener { press(7) }
        tv8.setOnClickListener { press(8) }
        tv9.setOnClickListener { press(9) }
        tv0.setOnClickListener { press(0) }
        tvDel.setOnClickListener { press(-1) }
    }

    private fun setupDialogSizeAndTransparent() {
        window?.let { window ->
            // 设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.CENTER
            window.attributes = params
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Clears the entry, the amount and the converted label before closing. This keeps a reused
     * dialog from showing the previous value.
     */
    override fun dismiss() {
        transformPoint=0.0
        tvPoint.text=""
        tvTransformPoint.text="0分"
        super.dismiss()
    }

    /**
     * On ACTION_DOWN only, a press more than 10dp outside a focused EditText hides the keyboard
     * and clears focus. The event is then dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (currentFocus is EditText) {
                if (!isTouchInsideView(ev, currentFocus)) {
                    hideSoftKeyboard(currentFocus)
                    currentFocus.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev) || onTouchEvent(ev)
    }

    /**
     * initData runs last, because it writes to tvTip, which initView assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_physical_open)
        setupDialogSizeAndTransparent()
        initView()
        setListeners()
        initData()
    }

    /**
     * Has an effect only on digits pressed after this call. An amount already entered is not
     * re-clamped.
     */
    fun setPoint(havePoint: Double) {
        this.havePoint = havePoint
    }

}
