/*
 * Shows a fixed list in a centered dialog one page at a time, with previous and next buttons, a
 * close icon and an optional item click callback. onCreate must run its steps in order: views are
 * looked up before listeners are attached, and updateUI needs both. The only mutable state is
 * currentPage, which starts at 1. Each button press changes it and then calls updateUI, which
 * rebuilds the adapter for the new page slice and refreshes the button states.
 */
package com.milelix.gamepro.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.milelix.gamepro.R
import com.milelix.gamepro.base.BaseDialog

class PagedListDialog<T>(
    context: Context,
    private val allItems: List<T>,
    private val itemsPerPage: Int = 10,
    private val id: (T) -> String,
    private val remark: (T) -> String,
    private val created_at: (T) -> String,
    private val onItemClick: ((T, Int) -> Unit)? = null
) : BaseDialog(context) {

    private lateinit var listView: ListView
    private lateinit var btnPrev: TextView
    private lateinit var btnNext: TextView
    private lateinit var iv_cancel: ImageView
    /**
     * One-based page number, so all index math first subtracts 1 from it.
     */
    private var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_paged_list)
        setupDialogSizeAndTransparent()

        initViews()
        setupListeners()
        updateUI()
    }

    // 获取当前页的数据
    private fun getCurrentPageItems(): List<T> {
        // For example, 25 items at 10 per page on page 3 give start 20 and end min(30, 25) = 25,
        // so the last page holds 5 items.
        val startIndex = (currentPage - 1) * itemsPerPage
        val endIndex = minOf(startIndex + itemsPerPage, allItems.size)
        return if (startIndex < allItems.size) {
            // subList returns a view backed by allItems rather than a copy.
            allItems.subList(startIndex, endIndex)
        } else {
            emptyList()
        }
    }

    // 计算总页数
    private fun getTotalPages(): Int {
        // Ceiling division: 25 items at 10 per page gives (25 + 9) / 10 = 3 pages, and an empty
        // list gives 0, which leaves the next button disabled on page 1.
        return (allItems.size + itemsPerPage - 1) / itemsPerPage
    }

    // 初始化视图
    private fun initViews() {
        listView = findViewById(R.id.list_view)
        btnPrev = findViewById(R.id.btn_prev)
        btnNext = findViewById(R.id.btn_next)
        iv_cancel = findViewById(R.id.iv_cancel)
    }

    // 设置对话框大小和背景透明
    private fun setupDialogSizeAndTransparent() {
        val window = window ?: return
        // 设置对话框背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val params = window.attributes
        // 宽度：900px，高度：根据内容自适应
        params.width = 900
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window.attributes = params
        setCanceledOnTouchOutside(false)
    }

    // 设置监听器
    private fun setupListeners() {
        
        // 上一页
        btnPrev.setOnClickListener {
            if (currentPage > 1) {
                currentPage--
                updateUI()
            }
        }
        
        // 下一页
        btnNext.setOnClickListener {
            if (currentPage < getTotalPages()) {
                currentPage++
                updateUI()
            }
        }
        
        // 取消
        iv_cancel.setOnClickListener {
            dismiss()
        }
        
        // 列表项点击
        listView.setOnItemClickListener { _, _, position, _ ->
            val globalPosition = (currentPage - 1) * itemsPerPage + position
            // The list holds only the current page, so its position is offset by the earlier
            // pages; on page 2 with 10 per page, row 3 maps to index 13 in allItems.
            if (globalPosition < allItems.size) {
                onItemClick?.invoke(allItems[globalPosition], globalPosition)
            }
        }
    }

    // 更新UI
    private fun updateUI() {
        // 更新列表
        val adapter = PagedBeanListAdapter(
            context, getCurrentPageItems(), id, remark, created_at
        )
        listView.adapter = adapter

        // 更新按钮状态
        btnPrev.isEnabled = currentPage > 1
        btnNext.isEnabled = currentPage < getTotalPages()
        
        // 更新按钮背景
        btnPrev.setBackgroundResource(
            if (btnPrev.isEnabled) R.drawable.ic_previous_page else R.drawable.ic_previous_page_one
        )
        // The backgrounds read isEnabled, so they must be set after the enabled flags above;
        // disabled buttons get the drawables ending in _one.
        btnNext.setBackgroundResource(
            if (btnNext.isEnabled) R.drawable.ic_next_page else R.drawable.ic_next_page_one
        )
    }
}
