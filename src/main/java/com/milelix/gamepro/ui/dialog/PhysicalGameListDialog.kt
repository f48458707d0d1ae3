/*
 * Shows a dialog listing PhysicalBean items in a grid RecyclerView and forwards clicks on each
 * item's enter-game view to the listener passed in the constructor. Callers store the list with
 * setData and the heading with setTitle, then call show. show copies both into the views only
 * after the dialog has been created. onCreate inflates the layout, makes the window transparent
 * and centred, and wires the views. Touch dispatch hides the soft keyboard when a press lands
 * outside a focused EditText.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.R
import com.milelix.gamepro.adapter.PhysicalGameDialogAdapter
import com.milelix.gamepro.base.BaseDialog
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.PhysicalBean
import com.chad.library.adapter4.BaseQuickAdapter

class PhysicalGameListDialog(
    context: Context,
    private val confirmListener: BaseQuickAdapter.OnItemChildClickListener<PhysicalBean>,
) : BaseDialog(context) {

    /**
     * Dialog-owned copy of the items. setData refills it, so later changes to the caller's list do
     * not reach the adapter.
     */
    private val data = ArrayList<PhysicalBean>()

    private lateinit var ivClose: ImageView
    private lateinit var tvName: TextView
    private lateinit var rvPhysical: RecyclerView

    private lateinit var physicalGameDialogAdapter: PhysicalGameDialogAdapter

    /**
     * Heading text for tvName. It is held here because setTitle may run before the views exist.
     */
    private var title=""

    /**
     * Rounds to the nearest pixel. At density 2.0, 10dp gives 10*2+0.5 = 20.5, which truncates to
     * 20px.
     */
    private fun dp2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    @SuppressLint("ServiceCast")
    private fun hideSoftKeyboard(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Runs from show after super.show, because the dialog's onCreate (and with it initView) runs
     * during the first show. Calling this earlier would touch uninitialised lateinit views.
     */
    private fun initData() {
        tvName.text = title
        physicalGameDialogAdapter.submitList(data)
    }

    private fun initView() {
        try {
            ivClose = findViewById(R.id.iv_close)
            tvName = findViewById(R.id.tv_name)
            rvPhysical = findViewById(R.id.recycler_view)

            // Clicks on R.id.iv_enter_game inside each item go straight to the caller's
            // confirmListener. The dialog does not dismiss itself on such a click.
            physicalGameDialogAdapter = PhysicalGameDialogAdapter()
            physicalGameDialogAdapter.addOnItemChildClickListener(R.id.iv_enter_game, confirmListener)

            // SCREEN_TYPE 0 gets a vertical two-column grid. Any other value gets a single
            // horizontally scrolling row.
            rvPhysical.layoutManager = if(DefaultContext.SCREEN_TYPE == 0){
                GridLayoutManager(rvPhysical.context, 2)
            }else{
                GridLayoutManager(rvPhysical.context, 1, GridLayoutManager.HORIZONTAL, false)
            }

            rvPhysical.adapter = physicalGameDialogAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Grows the focused view's on-screen bounds by 10dp on every side before the hit test. At
     * density 3.0 that adds 30px, so a press just outside the field still counts as inside.
     */
    private fun isTouchInsideView(event: MotionEvent, currentFocus: View): Boolean {
        val outRect = Rect()
        currentFocus.getGlobalVisibleRect(outRect)
        // Increase the outRect to account for touch slop
        outRect.inset(-dp2px(10f), -dp2px(10f))
        return outRect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    private fun setListeners() {
        ivClose.setOnClickListener { dismiss() }
    }

    private fun setupDialogSizeAndTransparent() {
        window?.let { window ->
            // 设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.CENTER
            window.attributes = params
            // Taps outside the dialog do not close it, so the close icon is the on-screen way out.
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * On ACTION_DOWN only, a press away from a focused EditText hides the keyboard and clears
     * focus. The event is still dispatched normally afterwards.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_physical_game_list)
        setupDialogSizeAndTransparent()
        initView()
        setListeners()
    }

    fun setData(data:List<PhysicalBean>){
        this@PhysicalGameListDialog.data.clear()
        this@PhysicalGameListDialog.data.addAll(data)
    }

    fun setTitle(title: String){
        this.title = title
    }

    override fun show(){
        super.show()
        initData()
    }
}
