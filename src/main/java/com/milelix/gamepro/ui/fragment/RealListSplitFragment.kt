/*
 * Shows a two-column grid of real games for one screen of a split view and starts a game when a
 * tile is tapped. A ViewModel scoped to this fragment supplies the game list. An activity-scoped
 * shared ViewModel supplies the member score and the game and play state of both the top and
 * bottom screens, and it receives the playGame requests. onCreateView wires everything in a fixed
 * order and registers with EventBus last; onDestroy unregisters. Observers copy shared state into
 * plain fields so the click handler can read it synchronously, and an EventBus message can update
 * the maintenance flags of the listed games.
 */
package com.milelix.gamepro.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.milelix.gamepro.R
import com.milelix.gamepro.adapter.RealGameAdapter
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.RealGameBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.uimodel.RealGameViewModel
import com.milelix.gamepro.uimodel.SharedViewModel
import com.milelix.gamepro.ui.dialog.IntoScoreDialog
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.KeyboardUtils
import com.milelix.gamepro.util.LogUtils
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.milelix.gamepro.ui.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RealListSplitFragment : Fragment() {

    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var srGamesView: SwipeRefreshLayout
    private lateinit var ll_none: LinearLayout
    private lateinit var gameViewModel: RealGameViewModel
    /**
     * Activity-scoped, so the top and bottom instances of this fragment share one instance and
     * each sees the other's play state.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private lateinit var gameAdapter: RealGameAdapter

    /**
     * The last score pushed by memberInfo; it is used only as the default value shown in the
     * transfer dialog.
     */
    private var currentScore = 0.0
    private var playGameTop: Boolean = false // 是否在进入游戏
    private var playGameBottom: Boolean  = false // 是否在进入游戏
    // 是否双屏
    private var isRealTop: Boolean = false
    /**
     * The click handler treats a screen as occupied only when both its play flag and this flag are
     * true.
     */
    private var isRealBottom: Boolean = false
    /**
     * Assigned only when a non-null value arrives from the shared ViewModel; the click handler
     * reads it only when the matching flags are set.
     */
    private lateinit var topGame: RealGameBean
    private lateinit var bottomGame: RealGameBean
    private lateinit var loadingDialog: LoadingDialog

    companion object {
        /**
         * Argument key for which screen this instance serves; every reader falls back to "top"
         * when it is absent.
         */
        private const val ARG_PARAM = "param"

        fun newInstance(param: String): RealListSplitFragment {
            val fragment = RealListSplitFragment()
            val args = Bundle()
            args.putString(ARG_PARAM, param)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_split_real_list, container, false)
        KeyboardUtils.setupUIToHideKeyboard(rootView, requireActivity())

        // ViewModelProvider(this) scopes the list to this fragment, so each screen's instance
        // keeps its own list.
        gameViewModel = ViewModelProvider(this)[RealGameViewModel::class.java]

        // initView runs first because it assigns the views and loadingDialog that the later init
        // steps and observers read; reading a lateinit before that throws
        // UninitializedPropertyAccessException.
        initView()
        initData()
        initAdapter()
        initRecyclerView()
        initSwipeRefresh()
        observeData()
        // Registered after initAdapter because message handling iterates gameAdapter.currentList.
        EventBus.getDefault().register(this)

        return rootView
    }

    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this)
        loadingDialog.dismiss()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog.dismiss()
    }


    /**
     * Delivered on the main thread, so the adapter can be touched directly; maps whose "filter"
     * differs are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(map: HashMap<String, String>) {
        if (map["filter"] == MessageConstant.WANPAI_APP_MESSAGE) {
            handleUIMessageData(map)
        }
    }
    /**
     * 处理界面消息
     */
    private fun handleUIMessageData(map: HashMap<String, String>) {
        when (map["action"]) {
            "PLATFORM_STATUS" -> {      // 更新各平台维护状态
                for (game in gameAdapter.currentList) {
                    // Each game takes the value stored under its own name, and a name missing from
                    // the map gives 0. For example, {"A":"1"} sets game A to 1 and every other
                    // listed game to 0. A non-numeric value throws NumberFormatException.
                    game.maintenance = map[game.name]?.toInt() ?: 0
                }
                // Items were changed in place, so a full rebind is needed to redraw them.
                gameAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun initAdapter() {
        try {
            gameAdapter = RealGameAdapter()
            gameAdapter.setOnItemClickListener(object : RealGameAdapter.OnItemClickListener {
                override fun onItemClick(item: RealGameBean) {
                    //弹出进入游戏 或 转分游戏
                    // 双屏时提示不能同时进入同个平台
                    var gameName: String? = null
                    // The block applies only when exactly one screen is in a game; if both or
                    // neither are playing, gameName stays null and nothing is blocked. For
                    // example, if the top screen is playing "X", tapping "X" shows the toast and
                    // returns.
                    if (playGameTop == true && !playGameBottom && isRealTop == true){ // 上屏已进入游戏，下屏未进入游戏
                        gameName = topGame.name
                    } else if (!playGameTop && playGameBottom == true && isRealBottom == true) {
                        gameName = bottomGame.name
                    }
                    if (gameName == item.name) {
                        DialogUtils.showMsgToast(requireContext(),"信息提示","雙屏模式暫不支持同時遊玩同個平臺遊戲")
                        return
                    }
                    lifecycleScope.launch {
                        try {
                            // Fetches the member afresh on each tap instead of relying on
                            // currentScore.
                            val curMember = HttpApi.getUser()
                            // A score of 0 or less skips any transfer and falls through to start
                            // the game directly.
                            if (curMember.score > 0) { //大于0，转分进游戏
                                val tradeNo = UUID.randomUUID().toString()
                                // While either screen is in a game, points move without asking for
                                // an amount, then the code falls through to playGame. Otherwise
                                // the dialog asks for the amount.
                                if (playGameTop || playGameBottom) { // 游戏过程中
                                    //转账，跳转游戏
                                    HttpApi.getGameTransferPoint(item.name, tradeNo)
                                } else {
                                    // The dialog has to be built and shown on the main thread.
                                    withContext(Dispatchers.Main) {
                                        //弹窗输入转分
                                        val intoScoreDialog = IntoScoreDialog(requireActivity()) { score ->
                                            lifecycleScope.launch {
                                                //转账，跳转游戏
                                                HttpApi.getGameTransferPoint(item.name, tradeNo, score)
                                                val type = arguments?.getString(ARG_PARAM) ?: "top"
                                                sharedViewModel.playGame(type, realGame = item)
                                            }
                                        }
                                        intoScoreDialog.show(currentScore.toString())
                                    }
                                    // Skips the direct playGame call below; the game starts from
                                    // the dialog callback after its transfer.
                                    return@launch
                                }
                            }
                            val type = arguments?.getString(ARG_PARAM) ?: "top"
                            sharedViewModel.playGame(type, realGame = item)
                        } catch (e: Exception) {
                            LogUtils.e("转移点数：${e.message}")
                            ToastUtils.showShort("点数转移错误：${e.message}")
                        }
                    }
                }

                override fun onItemLongClick(item: RealGameBean): Boolean {
                    // Returning true consumes the long press, so no click follows it.
                    LogUtils.i("按键")
                    return true
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initRecyclerView() {
        // Two tiles per row.
        recyclerView.layoutManager = GridLayoutManager(requireContext(),2)
        recyclerView.adapter = gameAdapter
    }

    private fun initSwipeRefresh() {
        srGamesView.setOnRefreshListener {
            // The new list arrives through the allGames observer, which stops the spinner; this
            // call only rebinds the current items.
            gameViewModel.refreshGameList()
            gameAdapter.notifyDataSetChanged()
        }
    }

    private fun initView() {
        try {
            loadingDialog = LoadingDialog(requireContext())
            loadingDialog.setMessage("遊戲加載中……")
            // Stays visible until the first allGames emission dismisses it.
            loadingDialog.show()
            recyclerView = rootView.findViewById(R.id.rv_game_list)
            srGamesView = rootView.findViewById(R.id.sr_game_list)
            ll_none = rootView.findViewById(R.id.ll_none)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * These run against viewLifecycleOwner, so they stop when the view is destroyed and re-attach
     * when a new view is created.
     */
    private fun observeData() {
        // 观察AllGames变化
        gameViewModel.allGames.observe(viewLifecycleOwner) { games ->
            if (games.isNullOrEmpty()) {
                // 显示暂无数据的提示
                recyclerView.visibility = View.GONE
                // When the grid is hidden, the adapter keeps its previous list.
                ll_none.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                ll_none.visibility = View.GONE
                gameAdapter.submitList(games)
            }
            // Both branches end the refresh and close the loading dialog, so the first load and
            // every pull-to-refresh finish here.
            srGamesView.isRefreshing = false // 结束刷新动画
            loadingDialog.dismiss()
        }

        sharedViewModel.memberInfo.observe(viewLifecycleOwner) {
            currentScore = it.score
        }

        // Null values are ignored, so the last non-null game is kept.
        sharedViewModel.realGameBeanTop.observe(viewLifecycleOwner){
            if (it != null) {
                topGame = it
            }
        }
        sharedViewModel.realGameBeanBottom.observe(viewLifecycleOwner){
            if (it != null) {
                bottomGame = it
            }
        }

        // The play flags and isReal flags only mirror shared state; this fragment never writes
        // them back.
        sharedViewModel.playGameTop.observe(viewLifecycleOwner){
            playGameTop = it
        }
        sharedViewModel.playGameBottom.observe(viewLifecycleOwner){
            playGameBottom = it
        }

        sharedViewModel.isRealTop.observe(viewLifecycleOwner){
            isRealTop = it
        }
        sharedViewModel.isRealBottom.observe(viewLifecycleOwner){
            isRealBottom = it
        }
    }
}
