/*
 * Shows a two-column grid of hosts parsed from the content string, lets the user pick one, and
 * passes the chosen entry's host and pushHost to confirmListener. onCreate sets the layout and
 * sizes the window. Then initViews fills hosts and the adapter, and setListeners wires the
 * buttons. That order matters because the lateinit views exist only after setContentView and
 * findViewById. The item click handler and the confirm button share selectIndex, which stays -1
 * until a usable host is tapped.
 */
package com.milelix.gamepro.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.R
import com.milelix.gamepro.adapter.HostAdapter
import com.milelix.gamepro.base.BaseDialog
import com.milelix.gamepro.base.ParesUrlManager
import com.milelix.gamepro.bean.HostBean
import com.milelix.gamepro.util.DialogUtils

/**
 * 主機列表dialog
 */
class HostListDialog(
    context: Context,
    private val content: String,
    private val cancelListener: (() -> Unit)? = null,
    private val confirmListener: (String, String) -> Unit
) : BaseDialog(context) {

    private lateinit var ivCancel: ImageView
    private lateinit var ivConfirm: ImageView
    private lateinit var hostRecyclerView: RecyclerView
    /**
     * Never changed after loading. Selection is shown through copies sent to the adapter, so the
     * status check and confirm still read this list by position.
     */
    private val hosts = ArrayList<HostBean>()
    /**
     * -1 means nothing is chosen, and confirm then closes without calling confirmListener.
     */
    private var selectIndex = -1

    private fun initViews() {
        hostRecyclerView = findViewById(R.id.host_recycler_view)
        ivCancel = findViewById(R.id.iv_cancel)
        ivConfirm = findViewById(R.id.iv_sure)
        hosts.addAll(ParesUrlManager.getHostList(content))
        val hostAdapter = HostAdapter()
        hostAdapter.setOnItemClickListener { adapter, _, position ->
            if (hosts[position].status == 0) {
                DialogUtils.showMsgToast(context, "提示", "此線路暫不可用！")
                return@setOnItemClickListener
            }
            selectIndex = position
            // 更新选中状态
            val newList = hosts.mapIndexed { index, host ->
                host.copy(isSelected = (index == position))
            }
            adapter.submitList(newList)
        }
        hostRecyclerView.layoutManager = GridLayoutManager(hostRecyclerView.context, 2)
        hostRecyclerView.adapter = hostAdapter
        hostAdapter.submitList(hosts)
    }

    // 事件监听器
    private fun setListeners() {
        ivCancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        ivConfirm.setOnClickListener {
            if (selectIndex != -1) {
                confirmListener.invoke(
                    hosts[selectIndex].host,
                    hosts[selectIndex].pushHost
                )
            }
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun setupDialogSizeAndTransparent() {
        val window = window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window.attributes
        // Raw pixel width, not scaled by screen density.
        lp.width = 823
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_host_list)
        setupDialogSizeAndTransparent()
        initViews()
        setListeners()
    }
}
