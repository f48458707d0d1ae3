/*
 * A modal dialog that lets the user pick a score from a fetched grid of options or type one, then
 * passes the result to the confirm callback. onCreate sizes the window, binds views, wires
 * listeners and builds the adapter, and each show() then fetches the option list on an IO
 * coroutine and posts it to the adapter on the main thread. The shared score field is set by
 * tapping an option, or replaced on confirm by a validated typed value. dismiss() resets the
 * field, the input, the adapter selection and the label, so every showing starts at zero.
 */
package com.milelix.gamepro.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.R
import com.milelix.gamepro.adapter.ScoreOptionAdapter
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.BaseDialog
import com.milelix.gamepro.bean.ScoreOptionBean
import com.milelix.gamepro.util.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpScoreDialog(
    context: Context,
    private val confirmListener: (score: Int) -> Unit
) : BaseDialog(context) {
    private lateinit var rvScoreOption: RecyclerView
    private lateinit var tvCurScore: TextView
    private lateinit var tvClear: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvSure: TextView
    private lateinit var etScore: EditText
    private lateinit var ivClose: ImageView

    /**
     * Holds the last tapped option value or the validated typed value; stays 0 when neither
     * happened, and 0 is then what confirm passes on.
     */
    private var score: Int = 0
    private lateinit var scoreOptionAdapter: ScoreOptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_up_score)

        // The order matters: setListeners and initData dereference the lateinit views, so if
        // initView fails, they throw UninitializedPropertyAccessException.
        setupDialogSizeAndTransparent()    //大小、透明化
        initView()                        //绑定布局
        setListeners()                    //监听方法
        initData()                        //初始化数据
    }

    override fun show() {
        super.show()
        // Dialog.show runs onCreate on the first show, so the adapter exists before this fetch;
        // the options are fetched again on every show.
        reloadData()                      //加载数据
    }

    override fun dismiss() {              //隐藏前清除数据
        score = 0
        // Clearing the text re-enters afterTextChanged with an empty value, which does nothing.
        etScore.setText("")
        scoreOptionAdapter.resetSelectedPosition()  // 重置 RecyclerView 选中状态
        tvCurScore.text = "開分分數：0"
        super.dismiss()
    }

    /** 设置窗口大小和透明背景 */
    private fun setupDialogSizeAndTransparent() {
        // If there is no window, the early return also skips the outside-touch setting below.
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes = attributes.apply {
                // Width and height are raw pixels, not dp.
                width = 900              //宽
                height = 720             //高
                gravity = Gravity.CENTER //居中
            }
        } ?: return
        setCanceledOnTouchOutside(false) //点击外部不取消弹窗
    }

    /** 绑定布局控件 */
    private fun initView() {
        try {
            rvScoreOption = findViewById(R.id.rv_score_option)  //分数選項
            tvCurScore = findViewById(R.id.tv_current_score)    //當前分數
            tvClear = findViewById(R.id.tv_clear)               //清除按钮
            tvCancel = findViewById(R.id.tv_cancel)             //取消按钮
            tvSure = findViewById(R.id.tv_sure)                 //提交按钮
            etScore = findViewById(R.id.et_score)               //分数信息输入
            ivClose = findViewById(R.id.iv_close)               //关闭按钮
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setListeners() {
        tvClear.setOnClickListener { etScore.setText("") }         //清除输入数据
        etScore.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing the input resets only the label; the score field keeps any tapped
                // option value.
                tvCurScore.text = "開分分數：0"
            }
        }
        tvCancel.setOnClickListener { dismiss() }                  //取消窗口

        // Examples: "250" passes the 100 minimum but 250 % 100 = 50, so a toast shows, the input
        // is cleared and the callback is not called; "300" sets score to 300 and calls back with
        // 300; empty input calls back with the current score.
        tvSure.setOnClickListener {
            val scoreText = etScore.text.toString()
            if (scoreText.isNotEmpty()) {
                if(scoreText.toInt() < 100){
                    DialogUtils.showMsgToast(context, "信息提示", "分數不能小於100！")
                    etScore.setText("")
                    return@setOnClickListener
                }
                if (scoreText.toInt() % 100 != 0) {
                    DialogUtils.showMsgToast(context, "信息提示", "分數須為100的倍數！")
                    etScore.setText("")
                    return@setOnClickListener
                }
                score = scoreText.toInt()
            }
            confirmListener(score)                  //传递分数到回调
            dismiss()
        }
        ivClose.setOnClickListener { dismiss() }                   //关闭窗口
    }

    private fun initData(){
        try {
            // 初始化适配器并设置点击事件
            scoreOptionAdapter = ScoreOptionAdapter().apply {
                setOnItemClickListener(object : ScoreOptionAdapter.OnItemClickListener{
                    override fun onItemClick(item: ScoreOptionBean) {
                        setScore(item.value)
                    }
                })
            }

            // 设置RecyclerView
            rvScoreOption.apply {
                layoutManager = GridLayoutManager(context, 3)  // 3列网格布局
                adapter = scoreOptionAdapter
            }

            etScore.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Caps typed values: entering 250000 rewrites the text to "200000", which
                // re-enters this method, and 200000 is not above the cap, so the loop stops.
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.isNotEmpty()) {
                        val value = s.toString().toInt()
                        if (value > 200000) {
                            etScore.setText("200000")
                        }
                    }
                }
            })
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setScore(value: String) {
        // Parses the option's value string; the label then shows it.
        score = Integer.parseInt(value)
        tvCurScore.text = "開分分數：$score"
    }

    // 重载数据
    private fun reloadData() {
        // The scope is not stored, so nothing here cancels it when the dialog closes; a failed
        // request is only printed and leaves the current list in place.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val scoreOption = HttpApi.getScoreOptionList()
                withContext(Dispatchers.Main) {
                    scoreOptionAdapter.submitList(scoreOption)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // dp 转 px
    private fun dp2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    // 重写 dispatchTouchEvent 方法，处理点击 EditText 外部的触摸事件
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 如果当前有焦点在 EditText 上，点击其他地方时强制清除焦点并隐藏键盘
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocusView = currentFocus
            // Only the initial ACTION_DOWN is checked, so one tap outside a focused EditText hides
            // the keyboard and drops focus before normal dispatch.
            if (currentFocusView is EditText && !isTouchInsideView(ev, currentFocusView)) {
                // 手动隐藏键盘
                hideSoftKeyboard(currentFocusView)
                // 清除 EditText 的焦点
                currentFocusView.clearFocus()
            }
        }

        // 返回父类的分发结果，确保其他事件仍然正常传递
        return super.dispatchTouchEvent(ev) || onTouchEvent(ev)
    }

    // 检查触摸点是否在某个 View 内部
    private fun isTouchInsideView(ev: MotionEvent, view: View): Boolean {
        val outRect = Rect()
        view.getGlobalVisibleRect(outRect)  // 获取 View 在屏幕上的可视区域
        // Negative insets grow the rectangle by 10dp on each side, so taps just beside the field
        // count as inside.
        outRect.inset(-dp2px(10f), -dp2px(10f))  // 给 EditText 区域稍微扩大
        // Raw coordinates are screen-based, matching the global visible rectangle.
        return outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())  // 判断触摸点是否在 View 区域内
    }

    // 手动隐藏键盘
    private fun hideSoftKeyboard(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard without restricting when it may be hidden.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
