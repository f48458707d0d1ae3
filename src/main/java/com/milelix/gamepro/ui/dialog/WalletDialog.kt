/*
 * Shows a centered wallet dialog on a transparent background, with a score plus confirm and cancel
 * images that run their callbacks and then dismiss. The score lives in a field and is written to
 * the text view in onCreate, show and updateScore, while resetScore only stores it until the next
 * show. Tapping the details row starts a coroutine on the supplied scope. It fetches the score
 * bill, replaces the shared list and opens a paged dialog over it, and any exception becomes a
 * short toast.
 */
package com.milelix.gamepro.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.milelix.gamepro.R
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.BaseDialog
import com.milelix.gamepro.bean.DetailListBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WalletDialog(
    context: Context,
    private val lifecycleScope: CoroutineScope,
    private val cancelListener: (() -> Unit)? = null,
    private val confirmListener: () -> Unit,
) : BaseDialog(context) {

    private lateinit var tvWallet: TextView
    private lateinit var ivCancel: ImageView
    private lateinit var ivConfirm: ImageView
    /**
     * Defaults to 0.0, so the text reads "0.0" until a score is set.
     */
    private  var score: Double = 0.0

    private lateinit var ll_view_details: LinearLayout
    // 添加成员变量存储当前列表数据
    private val currentList = mutableListOf<DetailListBean>()

    /**
     * Returns the backing mutable list itself, which the details click clears and refills, so a
     * caller's reference sees later reloads.
     */
    fun getCurrentList(): List<DetailListBean> {
        return currentList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wallet)
        setupDialogSizeAndTransparent()
        initViews()
        setListeners()
        // Needs initViews to have run first, because reading the lateinit tvWallet before
        // assignment throws.
        tvWallet.text = "${score}"
    }


    private fun setupDialogSizeAndTransparent() {
        window?.let { win ->
            // 设置背景透明
            win.setBackgroundDrawableResource(android.R.color.transparent)

            // 设置布局参数
            val layoutParams = win.attributes.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            win.attributes = layoutParams
            setCanceledOnTouchOutside(false)
        }
    }

    private fun initViews() {
        tvWallet = findViewById(R.id.tv_wallet)
        ivCancel = findViewById(R.id.iv_cancel)
        ivConfirm = findViewById(R.id.iv_confirm)
        ll_view_details = findViewById(R.id.ll_view_details)
    }

    private fun setListeners() {
        ivConfirm.setOnClickListener {
            confirmListener()
            dismiss()
        }

        ivCancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }

        ll_view_details.setOnClickListener { view ->
            // 使用传入的协程作用域
            lifecycleScope.launch {
                try {
                    // 调用挂起函数
                    val data = HttpApi.getMemberScoreBill()
                    // 更新成员变量的数据
                    currentList.clear()
                    // A null data field throws here and ends up in the catch toast, after the old
                    // list was already cleared.
                    currentList.addAll(data.data!!)


                    // Gets the same list instance, paged ten items at a time, and item clicks do
                    // nothing.
                    PagedListDialog(
                        context = context,
                        allItems = currentList,
                        itemsPerPage = 10,
                        id = { bean -> "${bean.id}" },
                        remark = { bean -> bean.remark },
                        created_at = { bean -> bean.created_at },
                        onItemClick = { bean, position ->
                            // 留空
                        }
                    ).show()
                } catch (e: Exception) {
                    Toast.makeText(context, "加载数据失败: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun resetScore(score: Double) {
        this.score = score
    }
    // 更新分数方法
    fun updateScore(score: Double) {
        this.score = score
        // Calling this before onCreate throws, since tvWallet is not yet assigned, so resetScore
        // is the call to use then.
        tvWallet.text = "$score"
    }

    override fun show() {
        super.show()
        // Re-applies the stored score so that a value set by resetScore appears.
        tvWallet.text = "${score}"
    }

}
