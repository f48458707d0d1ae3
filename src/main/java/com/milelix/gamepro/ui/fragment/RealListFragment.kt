/*
 * Shows a grid of real games from RealGameViewModel, with an empty placeholder and
 * swipe-to-refresh, and keeps it in step through EventBus. onCreateView sets things up in a fixed
 * order: views and the loading dialog, then the adapter, then the RecyclerView that takes the
 * adapter, then refresh and the LiveData observer that use all of them. Each list emission hides
 * the dialog and spinner and posts an UP_SCORE map. Incoming PLATFORM_STATUS maps patch
 * maintenance values, and some MessageEvents reload the list. Tapping a game first moves points
 * when the user has a positive score, then opens RealGamePlayActivity.
 */
package com.milelix.gamepro.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.milelix.gamepro.R
import com.milelix.gamepro.RealGamePlayActivity
import com.milelix.gamepro.adapter.RealGameAdapter
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.RealGameBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.uimodel.RealGameViewModel
import com.milelix.gamepro.util.KeyboardUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.MessageEvent

import com.milelix.gamepro.ui.dialog.LoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

import java.util.UUID

/**
电子游戏界面
 */
class RealListFragment : Fragment() {
    /**
     * Inflated root; initView looks up its children here, so it must be set before initView runs.
     */
    private lateinit var view: View
    private lateinit var gameViewModel: RealGameViewModel
    private lateinit var gameAdapter: RealGameAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var srGamesView: SwipeRefreshLayout
    private lateinit var ll_none: LinearLayout
    /**
     * Shown in initView and dismissed on the first list emission, in onDestroyView and in
     * onDestroy.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_real_list, container, false)

        KeyboardUtils.setupUIToHideKeyboard(view, requireActivity())

        // Scoped to this fragment, so the same ViewModel is returned while the fragment lives.
        gameViewModel = ViewModelProvider(this)[RealGameViewModel::class.java]

        initView()

        initData()

        initAdapter()

        initRecyclerView()

        initSwipeRefresh()

        observeData()

        // Registered only after the adapter exists, because both subscriber methods use
        // gameAdapter.
        EventBus.getDefault().register(this)

        return view
    }

    private fun initView() {
        try {
            loadingDialog = LoadingDialog(requireContext()).apply {
                setMessage("遊戲加載中……")
                show()
            }

            recyclerView = view.findViewById(R.id.rv_game_list)
            srGamesView = view.findViewById(R.id.sr_game_list)
            ll_none = view.findViewById(R.id.ll_none)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {}

    /**
     * Only maps whose filter equals WANPAI_APP_MESSAGE get through; the UP_SCORE map that
     * observeData posts also arrives here but matches no action below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(hashMap: HashMap<String, String>) {
        val filter = hashMap["filter"]

        if (filter == MessageConstant.WANPAI_APP_MESSAGE) {
            handleUIMessageData(hashMap)
        }
    }

    private fun handleUIMessageData(hashMap: HashMap<String, String>) {
        when (hashMap["action"]) {   //获取action的内容
            "PLATFORM_STATUS" -> {   //各个电子平台的状态更新广播
                val gameBeans = gameAdapter.currentList

                for (game in gameBeans) {
                    // Values are keyed by game name, and a missing name counts as "0". For
                    // example, a map with "X" to "1" sets game X to 1 and every other game to 0. A
                    // non-numeric value makes toInt throw NumberFormatException.
                    val maintenance = hashMap[game.name] ?: "0"
                    game.maintenance = maintenance.toInt()
                }

                // The beans are changed in place rather than a new list being submitted, so a full
                // rebind is requested.
                gameAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun initAdapter() {
        try {
            gameAdapter = RealGameAdapter()

            gameAdapter.setOnItemClickListener(object : RealGameAdapter.OnItemClickListener {
                override fun onItemClick(item: RealGameBean) {
                    // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment
                    // is destroyed.
                    this@RealListFragment.lifecycleScope.launch {
                        val user = HttpApi.getUser()

                        // Points are transferred only when a user exists and score is above zero;
                        // the activity opens either way.
                        if (user != null && user.score > 0) {
                            // A fresh random UUID is passed with the game name on every tap.
                            UUID.randomUUID().toString().also {   // 生成随机字符串，充分保证不重复的可能性很高
                                HttpApi.getGameTransferPoint(item.name, it)   //中心点数转入电子游戏点数
                            }
                        }

                        val intent = Intent(requireContext(), RealGamePlayActivity::class.java)
                        intent.putExtra("gameName", item.name)
                        startActivity(intent)
                    }
                }

                override fun onItemLongClick(item: RealGameBean): Boolean {
                    LogUtils.i("按键")
                    return true
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun initRecyclerView() {
        // SCREEN_TYPE 0 gives a vertical two-column grid; any other value gives a single
        // horizontal row.
        val layoutManager = if (DefaultContext.SCREEN_TYPE == 0) {
            GridLayoutManager(requireContext(), 2)	// 两列
        } else {
            GridLayoutManager(requireContext(), 1, RecyclerView.HORIZONTAL, false)	// 一列
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = gameAdapter
    }

    private fun initSwipeRefresh() {
        srGamesView.setOnRefreshListener {
            // Only requests a reload; new data comes through the allGames observer, which also
            // stops the spinner.
            gameViewModel.refreshGameList()

            gameAdapter.notifyDataSetChanged()
        }
    }

    private fun observeData() {
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed.
        gameViewModel.allGames.observe(viewLifecycleOwner) { games ->
            if (games.isNullOrEmpty()) {
                recyclerView.visibility = View.GONE
                ll_none.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                ll_none.visibility = View.GONE

                gameAdapter.submitList(games)
            }

            srGamesView.setRefreshing(false)
            loadingDialog.dismiss()

            //发送更新分数的信号
            val dto = HashMap<String, String>()
            dto["filter"] = MessageConstant.WANPAI_APP_MESSAGE
            dto["action"] = "UP_SCORE"
            // Posted on every emission, including empty ones, so score listeners refresh after
            // each list update.
            EventBus.getDefault().post(dto)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // "realGame" and "定时刷新" both reload the list; any other message is ignored.
        when (messageEvent.message) {
            "realGame", "定时刷新" -> {   // 刷新游戏列表
                gameViewModel.refreshGameList()

                gameAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        @JvmStatic fun newInstance(param1: String, param2: String): RealListFragment {
            return RealListFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered here, in onDestroy rather than onDestroyView, to balance the register call
        // in onCreateView.
        EventBus.getDefault().unregister(this)
        loadingDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed with the view so the dialog is not left showing over a screen whose view is
        // gone.
        loadingDialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        //发起广播（电子游戏弹窗）
        EventBus.getDefault().post(MessageEvent("电子遊戲弹窗"))
    }
}
