/*
 * Shows one screen's half of a split game list: a three-column grid filtered by a type picked from
 * a drop-down popup, with pull-to-refresh and load-more on scroll. onCreateView wires views,
 * adapters and observers in a fixed order. LiveData from GameViewModel, GameTypeViewModel and the
 * activity-scoped SharedViewModel then drives what the grid and popup show. SharedViewModel also
 * reports the game and play state of both screens, which the item click handler uses to refuse a
 * game whose platform clashes with the one running on the other screen. An allowed game may have
 * points transferred through HttpApi before SharedViewModel is asked to start it on the screen
 * named by ARG_PARAM, and EventBus messages update each listed game's maintenance status.
 */
package com.milelix.gamepro.ui.fragment

import ZtlApi.ZtlManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.milelix.gamepro.R
import com.milelix.gamepro.adapter.GameAdapter
import com.milelix.gamepro.adapter.GameTypeAdapter
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.GameBean
import com.milelix.gamepro.bean.GameTypeBean
import com.milelix.gamepro.bean.MemberBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.ui.dialog.IntoScoreDialog
import com.milelix.gamepro.uimodel.GameTypeViewModel
import com.milelix.gamepro.uimodel.GameViewModel
import com.milelix.gamepro.uimodel.MemberViewModel
import com.milelix.gamepro.uimodel.SharedViewModel
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.KeyboardUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.SystemUiUtils
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 游戏列表界面
 */
class GameListSplitFragment : Fragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var typeListView: RecyclerView
    private lateinit var srGamesView: SwipeRefreshLayout
    /**
     * Root of the inflated layout, set first in onCreateView; initView looks its child views up
     * from it.
     */
    private lateinit var view: View
    /**
     * Created in initView and closed each time a game list arrives in onGameListChanged.
     */
    private lateinit var loadingDialog: LoadingDialog

    // 与Activity共享的ViewModel
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Scoped to this fragment through ViewModelProvider(this), so each screen's list keeps its own
     * view models while sharedViewModel is common to the whole activity.
     */
    private lateinit var gameViewModel: GameViewModel
    private lateinit var gameAdapter: GameAdapter

    private lateinit var gameTypeViewModel: GameTypeViewModel
    private lateinit var typeAdapter: GameTypeAdapter

    private lateinit var memberViewModel: MemberViewModel

    private lateinit var ll_none: LinearLayout

    private lateinit var ivJt: ImageView

    private lateinit var tvTypeName: TextView

    private lateinit var lyGameType: LinearLayout

    /**
     * Last non-null games reported for each screen; the click handler reads one only while that
     * screen plays alone and is not marked real.
     */
    private lateinit var topGame: GameBean
    private lateinit var bottomGame: GameBean

    /**
     * Copies of the SharedViewModel flags, kept current by the observers in observeData; the click
     * handler reads these plain fields.
     */
    var playGameTop: Boolean = false
    var playGameBottom: Boolean = false
    private var isRealTop: Boolean = false
    private var isRealBottom: Boolean = false

    /**
     * Member score taken from SharedViewModel.memberInfo and passed as text to
     * IntoScoreDialog.show.
     */
    var currentScore: Double = 0.0

    // 分页加载变量
    private var typeId = 0
    /**
     * Filters passed to every load and refresh; typeId changes when a type is picked in the popup,
     * while categoryId stays 0 in this class.
     */
    private var categoryId = 0
    /**
     * Set when the scroll listener requests another page and cleared when any list arrives, so the
     * many onScrolled calls of one gesture request only one load.
     */
    private var isLoadingMore = false

    // 下拉菜单相关变量
    private lateinit var popupWindow: PopupWindow
    /**
     * Kept beside popupWindow.isShowing; togglePopup reads it back after each show or dismiss, and
     * onPopupDismissed clears it.
     */
    private var isPopupShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The init calls depend on order: initView sets the views the others use, initAdapter
        // builds the adapters that initRecyclerView and initPopupWindow attach, and observeData
        // runs last so its callbacks find the adapters ready.
        view = inflater.inflate(R.layout.fragment_split_game_list, container, false)

        // 设置软键盘监听器，点击空白处收回软键盘
        KeyboardUtils.setupUIToHideKeyboard(view, requireActivity())

        gameViewModel = ViewModelProvider(this)[GameViewModel::class.java]
        gameTypeViewModel = ViewModelProvider(this)[GameTypeViewModel::class.java]
        memberViewModel = ViewModelProvider(this)[MemberViewModel::class.java]

        initView()
        initData()
        initAdapter()
        initRecyclerView()
        initPopupWindow()
        initSwipeRefresh()
        observeData()

        // 注册事件总线
        EventBus.getDefault().register(this)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // 注销事件总线
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        try {
            loadingDialog = LoadingDialog(requireContext()).apply { this.setLoadingText("加載中……") }
            recyclerView = view.findViewById(R.id.rv_game_list)
            srGamesView = view.findViewById(R.id.sr_game_list)
            ll_none = view.findViewById(R.id.ll_none)
            ivJt = view.findViewById<ImageView>(R.id.iv_jt)
            tvTypeName = view.findViewById<TextView>(R.id.tv_type_name)
            lyGameType = view.findViewById(R.id.ly_game_type)

            // Tapping the type header opens or closes the type popup.
            lyGameType.setOnClickListener {
                togglePopup(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {
        try {
            // 加载初始数据
            // 加载会员信息
            sharedViewModel.loadMemberInfo()
            // First load uses type 0 and category 0, the same values typeId and categoryId start
            // with.
            gameViewModel.loadGameList(0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initAdapter() {
        try {
            gameAdapter = GameAdapter().apply {
                setOnItemClickListener(object : GameAdapter.OnItemClickListener {
                    override fun onItemClick(item: GameBean) {
                        // p holds the other screen's platform only when exactly one screen is
                        // playing and its game is not marked real; otherwise it stays null and
                        // neither clash check below can match.
                        var p: String? = null
                        if (playGameTop && !playGameBottom && (!isRealTop)) {
                            p = topGame.platform_game.platform
                        } else if (!playGameTop && playGameBottom && (!isRealBottom)) {
                            p = bottomGame.platform_game.platform
                        }

                        // 双屏模式下不能同时游玩同一平台的游戏
                        if (item.platform_game.platform != "ATG" && p == item.platform_game.platform) {
                            DialogUtils.showMsgToast(
                                requireContext(),
                                "信息提示",
                                "雙屏模式暫不支持同時遊玩同個平臺遊戲，謝謝您的理解~"
                            )

                            return
                        }

                        // Also refused when the running and the clicked platform both belong to
                        // this group of three, even if the two names differ.
                        if ((p == "SlotMill" || p == "Hacksaw" || p == "GameArt") &&
                            (item.platform_game.platform == "SlotMill" || item.platform_game.platform == "Hacksaw" || item.platform_game.platform == "GameArt")
                        ) {
                            DialogUtils.showMsgToast(
                                requireContext(),
                                "信息提示",
                                "Hacksaw、SlotMill和GameArt都屬於O8平臺，不可同時遊玩，謝謝您的理解~"
                            )

                            return
                        }

                        // The network calls run in a coroutine tied to the fragment's lifecycle;
                        // an exception thrown here is logged and toasted, and the game is not
                        // started.
                        lifecycleScope.launch {
                            try {
                                val user = HttpApi.getUser()

                                // With a positive balance, points are transferred before launch;
                                // with a score of zero or less the game starts with no transfer.
                                if (user.score > 0) {
                                    // One id per click, also used by the transfer inside the
                                    // dialog callback.
                                    val uuid = UUID.randomUUID().toString()

                                    // When either screen is already playing, the transfer is sent
                                    // with a null amount and no dialog; only when neither plays
                                    // does the user pick an amount.
                                    if (playGameTop || playGameBottom) {
                                        val platform = item.platform_game.platform
                                        // An argument of "top", or none at all, maps to screen 1;
                                        // any other value maps to screen 2.
                                        val screen = if ((arguments?.getString(ARG_PARAM) ?: "top") == "top") 1 else 2
                                        HttpApi.getGameTransferPoint(platform, uuid, null, screen)

                                        sharedViewModel.playGame(
                                            arguments?.getString(ARG_PARAM) ?: "top",
                                            item
                                        )
                                    } else {
                                        // 如果不是上下屏模式下，则需要主动的转入带入游戏
                                        withContext(Dispatchers.Main) {
                                            // The callback runs once the user confirms an amount;
                                            // it transfers that score and then starts the game, in
                                            // a new coroutine.
                                            IntoScoreDialog(requireActivity()) { score ->
                                                lifecycleScope.launch {
                                                    val param =
                                                        arguments?.getString(ARG_PARAM) ?: "top"
                                                    val screen = if (param == "top") 1 else 2
                                                    HttpApi.getGameTransferPoint(
                                                        item.platform_game.platform,
                                                        uuid,
                                                        score,
                                                        screen
                                                    )
                                                    sharedViewModel.playGame(
                                                        arguments?.getString(ARG_PARAM)
                                                            ?: "top", item
                                                    )
                                                }
                                            }.show(currentScore.toString())
                                        }
                                    }
                                } else {
                                    sharedViewModel.playGame(
                                        arguments?.getString(ARG_PARAM) ?: "top",
                                        item
                                    )
                                }
                            } catch (e: Exception) {
                                LogUtils.e("转移点数：" + e.message)
                                ToastUtils.showShort("点数转移错误：" + e.message)
                            }
                        }
                    }

                    // Long clicks only log and report the event as consumed.
                    override fun onItemLongClick(item: GameBean): Boolean {
                        LogUtils.i("按键")
                        return true
                    }
                })
            }

            typeAdapter = GameTypeAdapter()
            typeAdapter.setOnItemClickListener(object : GameTypeAdapter.OnItemClickListener {
                override fun onItemClick(item: GameTypeBean) {
                    // Picking a type refreshes the list under the new filter, turns the arrow back
                    // and closes the popup.
                    typeId = item.id
                    tvTypeName.text = item.name
                    gameViewModel.refreshGameList(typeId, categoryId)
                    ivJt.setImageResource(R.drawable.jt_d)
                    popupWindow.dismiss()
                    isPopupShowing = false
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initRecyclerView() {
        try {
            // Three games per row.
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
            recyclerView.adapter = gameAdapter

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager

                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Loads more once the last item is visible: with the first visible at 9, 12
                    // visible and 21 in total, 9 + 12 >= 21; firstVisible >= 0 skips the -1
                    // returned when nothing is visible.
                    if (!isLoadingMore && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0
                    ) {
                        isLoadingMore = true
                        gameViewModel.loadGameList(typeId, categoryId)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val ARG_PARAM = "param"

        /**
         * Stores which screen this list serves under ARG_PARAM; the click handler treats "top" as
         * screen 1 and any other value as screen 2.
         */
        fun newInstance(param: String): GameListSplitFragment {
            val fragment = GameListSplitFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PARAM, param)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initSwipeRefresh() {
        try {
            srGamesView.setOnRefreshListener { this.onSwipeRefresh() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPopupWindow() {
        // 创建下拉菜单布局
        val inflater = LayoutInflater.from(requireContext())
        val popupView = inflater.inflate(R.layout.popup_game_type_list, null, false)

        // 创建PopupWindow实例
        popupWindow = PopupWindow(
            popupView,
            200,  // 宽度
            ViewGroup.LayoutParams.WRAP_CONTENT,  // 高度，根据内容自适应
            false  // 不获取焦点，这样背景下的内容仍然可以响应触摸
        )

        // Runs on every dismiss, including those from the type click, togglePopup and
        // onHiddenChanged.
        popupWindow.setOnDismissListener { this.onPopupDismissed() }

        // 显示箭头
        val arrowView = popupWindow.contentView.findViewById<View>(R.id.iv_popup_arrow)
        arrowView.visibility = View.VISIBLE

        // 初始化下拉列表的RecyclerView
        typeListView = popupView.findViewById(R.id.lv_text_list)
        // The popup's list uses typeAdapter, so initAdapter must have run first.
        typeListView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        typeListView.adapter = typeAdapter
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
     */
    private fun observeData() {
        try {
            // 使用viewLifecycleOwner观察数据
            gameViewModel.allGames.observe(viewLifecycleOwner, Observer { games ->
                this.onGameListChanged(
                    games
                )
            })

            sharedViewModel.memberInfo
                .observe(viewLifecycleOwner, Observer { bean -> this.onMemberChanged(bean) })

            gameTypeViewModel.getAllType()
                .observe(viewLifecycleOwner, Observer { gameTypes -> this.onGameTypesChanged(gameTypes) })

            // 从共享的SharedViewModel中观察上下屏游戏状态
            sharedViewModel.gameBeanTop
                .observe(viewLifecycleOwner, Observer { g -> this.onTopGameChanged(g) })
            sharedViewModel.gameBeanBottom
                .observe(viewLifecycleOwner, Observer { g -> this.onBottomGameChanged(g) })
            sharedViewModel.playGameTop
                .observe(viewLifecycleOwner, Observer { m -> this.onPlayGameTopChanged(m) })
            sharedViewModel.playGameBottom
                .observe(viewLifecycleOwner, Observer { m -> this.onPlayGameBottomChanged(m) })
            sharedViewModel.isRealTop
                .observe(viewLifecycleOwner, Observer { m -> this.onRealTopChanged(m) })
            sharedViewModel.isRealBottom
                .observe(viewLifecycleOwner, Observer { m -> this.onRealBottomChanged(m) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null or empty list hides the grid; otherwise games whose platform is "QT" are dropped
     * before submitting, so a list holding only such games shows an empty grid. Load-more, the
     * refresh spinner and the loading dialog are reset in both cases.
     */
    private fun onGameListChanged(games: List<GameBean>?) {
        if (games != null && games.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            ll_none.visibility = View.GONE

            val gameList: MutableList<GameBean> = ArrayList<GameBean>()
            for (gameBean in games) {
                if (gameBean.platform_game.platform != "QT") {
                    gameList.add(gameBean)
                }
            }
            gameAdapter.submitList(gameList)
        } else {
            recyclerView.visibility = View.GONE
            ll_none.visibility = View.VISIBLE
        }
        isLoadingMore = false
        srGamesView.isRefreshing = false
        loadingDialog.close()
    }

    private fun onMemberChanged(bean: MemberBean) {
        currentScore = bean.score
    }

    /**
     * Types named "QT" or the other excluded name are left out; a null list submits an empty one
     * and clears the popup.
     */
    private fun onGameTypesChanged(gameTypes: List<GameTypeBean>?) {
        val list = ArrayList<GameTypeBean>()
        if (gameTypes != null) {
            for (tt in gameTypes) {
                if (tt.name != "QT" && tt.name != "百家樂") {
                    list.add(tt)
                }
            }
        }
        typeAdapter.submitList(list)
    }

    /**
     * Reloads with the current filters; the spinner is stopped later in onGameListChanged.
     */
    private fun onSwipeRefresh() {
        gameViewModel.refreshGameList(typeId, categoryId)
        gameAdapter.notifyDataSetChanged()
    }

    private fun togglePopup(view: View?) {
        // System bars are hidden again on every toggle unless the chip name equals this one value.
        if (ZtlManager.getChipName() != "rk3576") {
            SystemUiUtils.hideSystemBars(requireActivity())
        }

        if (isPopupShowing) {
            // 关闭弹窗并恢复箭头方向
            ivJt.setImageResource(R.drawable.jt_d)
            popupWindow.dismiss()
        } else {
            // 打开弹窗并改变箭头方向
            ivJt.setImageResource(R.drawable.jt_u)
            // 设置弹窗位置
            popupWindow.showAsDropDown(lyGameType, -20, 0)
        }

        // Read back from the popup instead of flipped, so the flag matches whether the show
        // actually took effect.
        isPopupShowing = popupWindow.isShowing
    }

    private fun onPopupDismissed() {
        // Same chip check as in togglePopup, so the bars are hidden again after any dismiss.
        if (ZtlManager.getChipName() != "rk3576") {
            SystemUiUtils.hideSystemBars(requireActivity())
        }

        if (isPopupShowing) {
            isPopupShowing = false
        }
    }

    /**
     * A null value is ignored, so the last non-null game stays stored.
     */
    private fun onTopGameChanged(m: GameBean?) {
        if (m != null) {
            topGame = m
        }
    }

    private fun onBottomGameChanged(m: GameBean?) {
        if (m != null) {
            bottomGame = m
        }
    }

    private fun onPlayGameTopChanged(m: Boolean) {
        playGameTop = m
    }

    private fun onPlayGameBottomChanged(m: Boolean) {
        playGameBottom = m
    }

    private fun onRealTopChanged(m: Boolean) {
        isRealTop = m
    }

    private fun onRealBottomChanged(m: Boolean) {
        isRealBottom = m
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 当Fragment隐藏时，确保关闭下拉框
        if (hidden && ::popupWindow.isInitialized) {
            if (isPopupShowing) {
                ivJt.setImageResource(R.drawable.jt_d)
                popupWindow.dismiss()
            }
        }
    }

    /**
     * Receives HashMap events on the main thread; only those whose "filter" equals the app message
     * constant and whose "action" is "PLATFORM_STATUS" reach handleUIMessageData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(map: HashMap<String, String>) {
        val filter = map["filter"]
        if (filter == MessageConstant.WANPAI_APP_MESSAGE) {
            val action = map["action"]
            if (action == "PLATFORM_STATUS") {
                this.handleUIMessageData(map)
            }
        }
    }

    /**
     * 处理推送的游戏平台状态更新
     */
    private fun handleUIMessageData(payload: HashMap<String, String>) {
        // The payload maps platform names to status numbers. Each listed game takes its platform's
        // value, and a platform missing from the payload gets 0: a payload of {X: "1"} sets 1 on X
        // games and 0 on all others. Items are changed in place, so notifyDataSetChanged is needed
        // to redraw the rows.
        val currentList: MutableList<GameBean> = gameAdapter.currentList

        for (i in currentList) {
            val statusStr = payload.get(i.platform_game.platform)
            val status = statusStr?.toInt() ?:0
            i.maintenanceStatus = status
        }

        gameAdapter.notifyDataSetChanged()
    }
}
