/*
 * Shows a filterable game grid with a category strip, a game-type dropdown popup, a banner
 * carousel and a scrolling notice, fed by four ViewModels and by EventBus events. onCreateView
 * builds everything in a fixed order: views, then adapters, then the RecyclerViews and popup that
 * take those adapters, then swipe refresh and the LiveData observers. Picking a category or type
 * stores the filter and asks GameViewModel for a fresh list, and scrolling to the end asks for
 * another page. Each allGames emission clears the loading flags and posts an UP_SCORE map back on
 * the bus. Tapping a game requests a point transfer to its platform when the user's score is
 * positive, then opens GamePlayActivity.
 */
package com.milelix.gamepro.ui.fragment

import ZtlApi.ZtlManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.milelix.gamepro.GamePlayActivity
import com.milelix.gamepro.R
import com.milelix.gamepro.adapter.CategoryAdapter
import com.milelix.gamepro.adapter.GameAdapter
import com.milelix.gamepro.adapter.GameTypeAdapter
import com.milelix.gamepro.adapter.MyBannerImageAdapter
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.BannerBean
import com.milelix.gamepro.bean.GameBean
import com.milelix.gamepro.bean.GameCategoryBean
import com.milelix.gamepro.bean.GameTypeBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.ui.custom.LoopMarqueeTextView
import com.milelix.gamepro.ui.custom.MarqueeLineView
import com.milelix.gamepro.uimodel.CategoryViewModel
import com.milelix.gamepro.uimodel.GameTypeViewModel
import com.milelix.gamepro.uimodel.GameViewModel
import com.milelix.gamepro.uimodel.MemberViewModel
import com.milelix.gamepro.util.FixShadowSwipeRefreshLayout
import com.milelix.gamepro.util.KeyboardUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.MessageEvent
import com.milelix.gamepro.util.SystemUiUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.indicator.CircleIndicator
import com.milelix.gamepro.ui.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.UUID

class GameListFragment : Fragment() {
    private lateinit var gameViewModel: GameViewModel
    private lateinit var categoryViewModel: CategoryViewModel
    private lateinit var gameTypeViewModel: GameTypeViewModel
    private lateinit var memberViewModel: MemberViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var ll_none:LinearLayout
    private lateinit var gameAdapter: GameAdapter
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var typeAdapter: GameTypeAdapter
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var typeListView: RecyclerView
    private lateinit var lyGameType: LinearLayout
    private lateinit var popupWindow: PopupWindow
    private lateinit var srGamesView: FixShadowSwipeRefreshLayout
    private lateinit var banner: Banner<BannerBean, BannerImageAdapter<BannerBean>>
    private lateinit var rvCategory: RecyclerView
    private lateinit var tvTypeName: TextView
    private lateinit var ivJt: ImageView
    private lateinit var fl_type:FrameLayout
    private lateinit var tvNotice: LoopMarqueeTextView

    /**
     * categoryId and typeId are the current filters. Every refreshGameList and loadGameList call
     * passes both, and both stay 0 until a category or type is picked.
     */
    private var categoryId = 0
    private var typeId = 0
    /**
     * Mirrors whether the type popup is open. The toggle click reads it, and the dismiss listener
     * and the type selection handlers reset it.
     */
    private var isPopupShowing = false
    /**
     * Set when the scroll listener requests another page and cleared on the next allGames
     * emission, so only one page request is started at a time.
     */
    private var isLoadingMore = false
    /**
     * Keeps the latest NOTICE_MESSAGE text so onResume can put it back; an empty value means the
     * default notice string is shown instead.
     */
    private var data = ""

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            GameListFragment()
    }

    /**
     * Runs on the main thread because it touches views. One fixed message closes the popup and
     * resets the arrow icon; the dismiss listener then clears isPopupShowing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.message == "\u7535\u5b50\u904a\u6232\u5f39\u7a97") {
            ivJt.setImageResource(R.drawable.jt_d)
            popupWindow.dismiss()
        }
        // Both of these messages reload the list with the current type and category filters.
        if (event.message == "定时刷新" || event.message == "game") {
            gameViewModel.refreshGameList(typeId, categoryId)
        }
    }

    /**
     * A GameTypeBean posted on the bus gets the same handling as tapping a row in the popup: it
     * sets the filter and label, reloads, and closes the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(item: GameTypeBean) {
        typeId = item.id
        tvTypeName.text = item.name
        gameViewModel.refreshGameList(typeId, categoryId)
        ivJt.setImageResource(R.drawable.jt_d)
        popupWindow.dismiss()
        isPopupShowing = false
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(map: java.util.HashMap<String, String>){
        if (map["filter"].equals(MessageConstant.WANPAI_APP_MESSAGE)) {
            handleUIMessageData(map)
        }
    }

    /**
     * Branches on the map's action. An action with no branch, such as UP_SCORE, does nothing here.
     */
    private fun handleUIMessageData(map: HashMap<String, String>){
        val action:String? = map["action"]
        when(action){
            "PLATFORM_STATUS"->{   // 平台状态
                //游戏的维护状态
                for (game in gameAdapter.currentList) {
                    // Each game looks up its own platform name as a key in the same map. For
                    // example, a map with "action"="PLATFORM_STATUS" and "X"="1" gives games on
                    // platform X status 1 and every other game 0. A non-numeric value makes toInt
                    // throw.
                    game.maintenanceStatus = map[game.platform_game.platform]?.toInt() ?: 0
                }
                // The items are changed in place rather than replaced by a new list, so a full
                // rebind is requested to redraw them.
                gameAdapter.notifyDataSetChanged()
            }
            "NOTICE_MESSAGE"->{     // 系统消息
                // toString on a missing key stores the text "null", which also makes data
                // non-empty for onResume.
                data = map["data"].toString()
                tvNotice.setText(data)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be assigned before initView, because every findViewById in the init methods goes
        // through rootView.
        rootView= inflater.inflate(R.layout.fragment_game_list, container, false)
        KeyboardUtils.setupUIToHideKeyboard(rootView, requireActivity())
        gameViewModel = ViewModelProvider(this)[GameViewModel::class.java]
        categoryViewModel = ViewModelProvider(this)[CategoryViewModel::class.java]
        gameTypeViewModel = ViewModelProvider(this)[GameTypeViewModel::class.java]
        memberViewModel = ViewModelProvider(this)[MemberViewModel::class.java]

        // The order matters. initRecyclerView and initPopupWindow attach adapters that initAdapter
        // creates, and observeData submits lists into those adapters, so it runs last.
        initView()
        initData()
        initAdapter()
        initRecyclerView()
        initPopupWindow()
        initSwipeRefresh()
        observeData()

        //EventBus
        EventBus.getDefault().register(this)

        return rootView
    }

    private fun initView() {
        try {
            // Shown right away and dismissed by the first allGames emission, whether that list is
            // empty or not.
            loadingDialog = LoadingDialog(requireContext())
            loadingDialog.setMessage("加載中……")
            loadingDialog.show()

            recyclerView = rootView.findViewById(R.id.rv_game_list)
            ll_none = rootView.findViewById(R.id.ll_none)
            fl_type = rootView.findViewById(R.id.fl_type)
            banner = rootView.findViewById(R.id.banner)
            // The two marquee borders get identical stroke, radius, gap, colour and speed
            // settings.
            val marqueeLineView: MarqueeLineView = rootView.findViewById(R.id.marquee_line_view)
            //设置属性
            marqueeLineView.setStrokeWidth(4f) // 外边框宽度
            marqueeLineView.setCornerRadius(55f) // 圆角半径
            marqueeLineView.setGapSize(45f) // 间隔大小
            marqueeLineView.setColors(intArrayOf(Color.parseColor("#ffffff"))) // 渐变色颜色
            marqueeLineView.setAnimationSpeed(0.0005f) // 动画速度
            val mvNotice: MarqueeLineView = rootView.findViewById(R.id.mv_notice)
            //设置属性
            mvNotice.setStrokeWidth(4f) // 外边框宽度
            mvNotice.setCornerRadius(55f) // 圆角半径
            mvNotice.setGapSize(45f) // 间隔大小
            mvNotice.setColors(intArrayOf(Color.parseColor("#ffffff"))) // 渐变色颜色
            mvNotice.setAnimationSpeed(0.0005f) // 动画速度

            //顶部view
            srGamesView = rootView.findViewById(R.id.sr_game_list)
            rvCategory = rootView.findViewById(R.id.tv_category)
            tvTypeName = rootView.findViewById(R.id.tv_type_name)
            ivJt = rootView.findViewById(R.id.iv_jt)
            tvNotice = rootView.findViewById(R.id.tv_notice)
            // The default notice string stays until a NOTICE_MESSAGE arrives or onResume restores
            // a saved one.
            tvNotice.setTextSize(40f)
            tvNotice.setTextColor(Color.parseColor("#ffffff"))
            tvNotice.setScrollSpeed(120f) // 滚动速度
            tvNotice.setScrollDelay(500)  // 延迟0.5秒开始滚动
            tvNotice.text = getString(R.string.notice_default)


            lyGameType = rootView.findViewById(R.id.ly_game_type)
            lyGameType.setOnClickListener {
                // System bars are hidden again on every toggle unless ZtlManager.d() returns
                // "rk3576"; the dismiss listener applies the same check.
                if (ZtlManager.d() != "rk3576") {
                    SystemUiUtils.hideSystemBars(requireActivity())
                }
                if (isPopupShowing) {
                    ivJt.setImageResource(R.drawable.jt_d)
                    popupWindow.dismiss()
                } else {
                    ivJt.setImageResource(R.drawable.jt_u)
                    // Drops the popup below the type selector, shifted 20 px to the left.
                    popupWindow.showAsDropDown(lyGameType, -20, 0)
                }
                // Reading isShowing after the call keeps the flag equal to the popup's real state
                // rather than simply flipping it.
                isPopupShowing = popupWindow.isShowing
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initAdapter() {
        try {
            gameAdapter = GameAdapter()
            gameAdapter.setOnItemClickListener(object : GameAdapter.OnItemClickListener {
                override fun onItemClick(item: GameBean) {
                    // lifecycleScope cancels the user lookup and transfer if the fragment is
                    // destroyed. An exception from either call skips the launch and shows the
                    // message in a toast.
                    lifecycleScope.launch {
                        try {
                            val user = HttpApi.getUser()
                            if (user.score > 0) {
                                //打开游戏将点数全转进游戏平台
                                val uuid = UUID.randomUUID().toString()
                                HttpApi.getGameTransferPoint(item.platform_game.platform, uuid)
                            }
                            // GamePlayActivity reads these extras. The platform value goes under
                            // both "gameType" and "platform".
                            val intent = Intent(requireContext(), GamePlayActivity::class.java)
                            //跳到游戏内
                            intent.putExtra("gameId", item.game_id)
                            intent.putExtra("gameType", item.platform_game.platform)
                            intent.putExtra("orientationType", item.platform_game.orientation_type)
                            intent.putExtra("PorOrLan", item.platform_game.por_or_lan)
                            intent.putExtra("platform", item.platform_game.platform)
                            intent.putExtra("is_o8",item.platform_game.is_o8)
                            startActivity(intent)
                        } catch (e: Exception) {
                            LogUtils.e("转移点数：${e.message}")
                            ToastUtils.showShort("点数转移错误：${e.message}")
                        }
                    }
                }
                // Returning true consumes the long press, so no click follows it.
                override fun onItemLongClick(item: GameBean): Boolean {
                    LogUtils.i("按键")
                    return true
                }
            }
            )

            categoryAdapter = CategoryAdapter()
            categoryAdapter.setOnItemClickListener( object : CategoryAdapter.OnItemClickListener {
                override fun onItemClick(item: GameCategoryBean) {
                    // The type filter is kept, so the reload combines the new category with the
                    // current type.
                    categoryId = item.id
                    gameViewModel.refreshGameList(typeId, categoryId)
                }
            }
            )

            typeAdapter = GameTypeAdapter()
            typeAdapter.setOnItemClickListener(object : GameTypeAdapter.OnItemClickListener {
                override fun onItemClick(item: GameTypeBean) {
                    typeId = item.id
                    tvTypeName.text = item.name
                    gameViewModel.refreshGameList(typeId, categoryId)
                    ivJt.setImageResource(R.drawable.jt_d)
                    popupWindow.dismiss()
                    isPopupShowing = false
                }
            }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {

    }

    private fun initPopupWindow() {
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.popup_game_type_list, null, false)
        // The popup is 200 px wide, sized to its content in height, and not focusable (last
        // argument false).
        popupWindow = PopupWindow(contentView, 200, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        // 设置关闭监听
        popupWindow.setOnDismissListener {
            if (ZtlManager.d() != "rk3576") {
                SystemUiUtils.hideSystemBars(requireActivity())
            }
            isPopupShowing = false
        }
        val ivArrow = popupWindow.contentView.findViewById<View>(R.id.iv_popup_arrow)
        ivArrow.visibility = View.VISIBLE

        typeListView = contentView.findViewById(R.id.lv_text_list)
        // The type list is a vertical list fed by typeAdapter, which must already exist at this
        // point.
        typeListView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        typeListView.adapter = typeAdapter
    }

    private fun initRecyclerView() {
        try {
            recyclerView.isNestedScrollingEnabled = false
            // SCREEN_TYPE 0 gives a three-column vertical grid. Any other value gives a two-row
            // grid that scrolls horizontally, and the end-of-list check below works for both
            // layouts.
            val layoutManager = if (DefaultContext.SCREEN_TYPE == 0) {
                GridLayoutManager(requireContext(), 3)
            } else {
                GridLayoutManager(requireContext(), 2, LinearLayoutManager.HORIZONTAL, false)
            }
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = gameAdapter
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Fires when the last item is on screen. For example, with 12 items, 6 visible
                    // and the first visible at position 6, 6 + 6 >= 12 requests the next page. The
                    // firstVisibleItemPosition >= 0 check skips the -1 returned when nothing is
                    // laid out.
                    if (!isLoadingMore && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        isLoadingMore = true
                        gameViewModel.loadGameList(typeId, categoryId)
                    }
                }
            })

            rvCategory.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            rvCategory.adapter = categoryAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initSwipeRefresh() {
        try {
            srGamesView.setOnRefreshListener {
                // A pull-to-refresh reloads with the current filters, and the spinner stops in the
                // allGames observer.
                gameViewModel.refreshGameList(typeId, categoryId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observeData() {
        try {
            gameViewModel.allGames.observe(viewLifecycleOwner) { games ->
                if (games != null && games.isNotEmpty()) {
                    recyclerView.visibility = View.VISIBLE
                    ll_none.visibility = View.GONE
                    // An empty or null result only swaps in the empty view; the adapter keeps its
                    // previous list hidden behind it.
                    gameAdapter.submitList(games)
                } else {
                    recyclerView.visibility = View.GONE
                    ll_none.visibility = View.VISIBLE
                }
                // These resets run for every emission, empty or not, so neither paging nor the
                // refresh spinner can stay stuck after a load.
                isLoadingMore = false
                srGamesView.isRefreshing = false
                loadingDialog.dismiss()
                // Announces the list update on the bus. This fragment's own HashMap subscriber
                // receives it too, but handleUIMessageData has no branch for UP_SCORE.
                val map = HashMap<String, String>()
                map["filter"] = MessageConstant.WANPAI_APP_MESSAGE
                map["action"] = "UP_SCORE"
                EventBus.getDefault().post(map)
            }

            categoryViewModel.getAllCategory().observe(viewLifecycleOwner) {
                categoryAdapter.submitList(it)
            }

            gameTypeViewModel.getAllType().observe(viewLifecycleOwner) {
                typeAdapter.submitList(it)
            }
            // The banner and rank observers use the activity as lifecycle owner, unlike the
            // view-scoped observers above.
            memberViewModel.allBanners.observe(requireActivity()) { banners ->
                if (banners != null && banners.isNotEmpty() && DefaultContext.SCREEN_TYPE != 1) {
                    banner.visibility = View.VISIBLE
                    banner
                        .setAdapter(MyBannerImageAdapter(banners))
                        .addBannerLifecycleObserver(this)
                        .setLoopTime(10000)
                        .setBannerGalleryEffect(80, 80, 10, 0.8f)
                        .setIndicator(CircleIndicator(requireContext()))
                } else {
                    banner.visibility = View.GONE
                }
            }

            memberViewModel.isShowRank.observe(requireActivity()) { integer ->
                fl_type.visibility = if (integer == 1 && DefaultContext.SCREEN_TYPE == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters from the EventBus registration made in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        //EventBus注销
        EventBus.getDefault().unregister(this)
    }

    /**
     * Restores the notice text and asks again for banners and the rank flag; those results arrive
     * through the observers set up in observeData.
     */
    override fun onResume() {
        super.onResume()
        // 恢复公告消息
        if (data.isNotEmpty()) {
            tvNotice.setText(data)
        } else {
            tvNotice.text = getString(R.string.notice_default)
        }
        memberViewModel.getBanner()
        memberViewModel.fetchShowRank()
    }

    override fun onStop() {
        super.onStop()
    }
}
