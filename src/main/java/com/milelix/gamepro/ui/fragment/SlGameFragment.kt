/*
 * Shows a fixed two-entry grid of physical game types and opens PhysicalListActivity for the entry
 * tapped. onCreateView inflates the layout, then runs a set of init steps that fill lateinit
 * fields in turn. Swipe-to-refresh has no data source behind it. Each resume posts a MessageEvent
 * on the default EventBus.
 */
package com.milelix.gamepro.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.milelix.gamepro.PhysicalListActivity
import com.milelix.gamepro.R
import com.milelix.gamepro.adapter.PhysicalGameTypeAdapter
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.PhysicalGameTypeBean
import com.milelix.gamepro.util.KeyboardUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.MessageEvent
import com.milelix.gamepro.ui.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus

class SlGameFragment : Fragment() {
    private var loadingDialog: LoadingDialog? = null
    private lateinit var view: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var srGamesView: SwipeRefreshLayout
    private lateinit var llNone: LinearLayout

    private lateinit var physicalGameTypeAdapter: PhysicalGameTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        view = inflater.inflate(R.layout.fragment_sl_game, container, false)
        KeyboardUtils.setupUIToHideKeyboard(view, requireActivity())
        // initView must run first because the later steps read the views it assigns, and
        // initAdapter must come before initRecyclerView and observeData because both use the
        // adapter. Swapping any of these steps throws an uninitialized lateinit property error.
        initView()
        initAdapter()
        initRecyclerView()
        initSwipeRefresh()
        observeData()
        return view
    }

    private fun initAdapter() {
        try {
            physicalGameTypeAdapter = PhysicalGameTypeAdapter()
            physicalGameTypeAdapter.setOnItemClickListener(
                object : PhysicalGameTypeAdapter.OnItemClickListener {
                    override fun onItemClick(item: PhysicalGameTypeBean) {
                        val intent =
                            Intent(requireActivity(), PhysicalListActivity::class.java).apply {
                                // The id is sent as a String, so the first entry sends "1" and not
                                // the Int 1.
                                putExtra("type", item.id.toString())
                            }
                        startActivity(intent)
                    }

                    // Long presses only log, and every one returns true.
                    override fun onItemLongClick(item: PhysicalGameTypeBean): Boolean {
                        LogUtils.i("按键")
                        return true
                    }
                }
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initRecyclerView() {
        // When SCREEN_TYPE is 0 the grid is vertical with two columns. Any other value gives a
        // single horizontal row, so the two entries sit side by side and scroll sideways.
        val layoutManager = if (DefaultContext.SCREEN_TYPE == 0) {
            GridLayoutManager(requireContext(), 2)
        } else {
            GridLayoutManager(requireContext(), 1, RecyclerView.HORIZONTAL, false)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = physicalGameTypeAdapter
    }

    private fun initSwipeRefresh() {
        // Nothing to reload; pulling only ends the refresh indicator
        srGamesView.setOnRefreshListener {
            srGamesView.isRefreshing = false
        }
    }

    private fun initView() {
        try {
            recyclerView = view.findViewById(R.id.rv_game_list)
            srGamesView = view.findViewById(R.id.sr_game_list)
            llNone = view.findViewById(R.id.ll_none)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun observeData() {
        // The submitted list is never empty, so the empty-state layout is always hidden and the
        // grid is always shown.
        recyclerView.visibility = View.VISIBLE
        llNone.visibility = View.GONE
        // The entries are built here rather than loaded. Their ids 1 and 2 become the "type" extra
        // when an entry is clicked.
        val list: MutableList<PhysicalGameTypeBean> = mutableListOf()
        list.add(
            PhysicalGameTypeBean(
                1,
                "斯洛",
                R.drawable.tab_sl
            )
        )
        list.add(
            PhysicalGameTypeBean(
                2,
                "钢珠",
                R.drawable.tab_gz
            )
        )
        // This runs on every view creation, so a recreated view gets a fresh copy of the same two
        // entries.
        physicalGameTypeAdapter.submitList(list)
        // Clears any refresh indicator still showing, just as the refresh listener does.
        srGamesView.isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (this.loadingDialog != null) {
            this.loadingDialog!!.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The null check lets both onDestroyView and onDestroy call this safely when no dialog was
        // ever shown.
        if (this.loadingDialog != null) {
            this.loadingDialog!!.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // The event is posted on every resume, including a return from PhysicalListActivity, not
        // only on first display.
        EventBus.getDefault().post(MessageEvent("电子遊戲弹窗"))
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): SlGameFragment {
            return SlGameFragment()
        }
    }
}
