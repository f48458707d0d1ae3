/*
 * Shows a screen of physical machines in three levels: a category strip, a grid of labels for the
 * chosen category, and a dialog listing the games under a tapped label. The chain runs through
 * PhysicalListViewModel LiveData: categories fill the strip, a category tap sets the category id,
 * the id observer loads labels into the grid, and a label tap loads games into the dialog. Tapping
 * a game in the dialog starts PhysicalActivity. The member score is loaded from MemberViewModel
 * and reloaded on resume and on EventBus score messages.
 */
package com.milelix.gamepro

import ZtlApi.ZtlManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.milelix.gamepro.adapter.PhysicalCateAdapter
import com.milelix.gamepro.adapter.PhysicalGameAdapter
import com.milelix.gamepro.base.BaseActivity
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.MachineCateBean
import com.milelix.gamepro.bean.MachineLabelBean
import com.milelix.gamepro.bean.MemberBean
import com.milelix.gamepro.bean.PhysicalBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.ui.dialog.PhysicalGameListDialog
import com.milelix.gamepro.uimodel.MemberViewModel
import com.milelix.gamepro.uimodel.PhysicalListViewModel
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.SystemUiUtils
import com.milelix.gamepro.ui.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * The click handlers only feed ids into the view models, and results come back through the
 * observers set in observeData, so the screen never reads view model data directly.
 */
class PhysicalListActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var rateRecyclerview: RecyclerView
    private lateinit var srGamesView: SwipeRefreshLayout
    private var tvMineScore: TextView? = null
    private var ivSlow: ImageView? = null
    private var ivBack: ImageView? = null
    private var ivNext: ImageView? = null
    private var ivOpenMore: ImageView? = null
    private lateinit var llNone: LinearLayout
    private lateinit var physicalListViewModel: PhysicalListViewModel
    private lateinit var memberViewModel: MemberViewModel
    private lateinit var physicalGameAdapter: PhysicalGameAdapter
    private lateinit var physicalCateAdapter: PhysicalCateAdapter
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var physicalDialog: PhysicalGameListDialog
    /**
     * Passed to every view model call to pick which set of machines to load, and it also picks the
     * header icon.
     */
    private var type = "1"
    //最近点击时间
    private var lastClickTime: Long = 0L
    //防抖时间间隔（毫秒）
    private val debounceTime: Long = 2000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_physical_list)
        // System bars are hidden unless ZtlManager.d() returns "rk3576".
        if (ZtlManager.d() != "rk3576") {
            SystemUiUtils.hideSystemBars(this)
        }

        // A missing extra becomes the text "null" through toString, which then takes the non-"1"
        // branch wherever type is compared.
        type = intent.getStringExtra("type").toString()
        physicalListViewModel = ViewModelProvider(this).get(PhysicalListViewModel::class.java)
        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        // Loads start before the observers exist; LiveData hands its latest value to an observer
        // when it is added, so a result that arrives earlier is still shown.
        physicalListViewModel.loadMachineCate(type)
        memberViewModel.loadMemberInfo()

        // The order matters: initView creates the dialogs and views that initAdapter,
        // initRecyclerView and the observers use.
        initView()
        initData()
        initAdapter()
        initRecyclerView()
        initSwipeRefresh()
        observeData()
        //注册eventbus
        EventBus.getDefault().register(this)
    }

    override fun initData() {

    }

    override fun initView() {
        try {
            loadingDialog = LoadingDialog(this)
            loadingDialog.setMessage("遊戲加載中……")
            // The loading dialog stays up until showGameList dismisses it after the first label
            // list arrives.
            loadingDialog.show()
            // The dialog's game clicks go to GameItemClick, which opens the machine screen.
            physicalDialog = PhysicalGameListDialog(this,
                { adapter, view, position -> GameItemClick(adapter, view, position) }
            )
            llNone = findViewById(R.id.ll_none)
            recyclerView = findViewById(R.id.rv_game_list)
            rateRecyclerview = findViewById(R.id.rate_recyclerview)
            srGamesView = findViewById(R.id.sr_game_list)
            ivSlow = findViewById(R.id.iv_slow)
            Glide.with(this)
                .load(
                    if (type == "1") {
                        R.mipmap.icon_slow
                    } else {
                        R.mipmap.icon_gz
                    }
                ).into(ivSlow!!)
            ivBack = findViewById(R.id.iv_back)
            ivNext = findViewById(R.id.iv_next)
            ivOpenMore = findViewById(R.id.iv_open_more)
            ivOpenMore?.setOnClickListener { OnRefreshClick(it) }
            ivBack?.setOnClickListener { OnBackClick(it) }
            ivNext?.setOnClickListener { OnScrollNextClick(it) }
            tvMineScore = findViewById(R.id.tv_mine_score)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initSwipeRefresh() {
        // A pull-to-refresh only asks for a reload, and the spinner is cleared in showGameList
        // when labels come back.
        srGamesView.setOnRefreshListener { onRefresh() }
    }
    private fun showMsg(tips: String) {
        DialogUtils.showMsgToast(this,"信息提示", tips)
    }
    private fun onRefresh() {
        physicalListViewModel.refreshGameList(type)
    }
    private fun initAdapter() {
        try {
            physicalGameAdapter = PhysicalGameAdapter()
            physicalGameAdapter.setOnItemClickListener { adapter, view, position ->
                LabelItemClick(adapter, view, position)
            }
            physicalCateAdapter = PhysicalCateAdapter()
            physicalCateAdapter.setOnItemClickListener { adapter, view, position ->
                CateItemClick(adapter, view, position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun initRecyclerView() {
        // With SCREEN_TYPE 0 labels fill a two-column vertical grid, and with any other value they
        // form a single horizontal row.
        recyclerView.layoutManager = if (DefaultContext.SCREEN_TYPE == 0)
            GridLayoutManager(this, 2) else
            GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = physicalGameAdapter
        rateRecyclerview.adapter = physicalCateAdapter
    }

    private fun GameItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A null item still starts PhysicalActivity, with "null" as machineId and no videoUrl.
        val itemData = adapter.getItem(position) as PhysicalBean?
        val intent = Intent(this, PhysicalActivity::class.java)
        intent.putExtra("machineId", itemData?.id.toString())
        intent.putExtra("videoUrl", itemData?.video_url)
        startActivity(intent)
    }

    private fun CateItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The adapter highlights the row, and setting the id fires the cateId observer, which
        // reloads labels for that category.
        physicalCateAdapter.itemSelect(position)
        physicalListViewModel._cateId.value = (adapter.getItem(position) as MachineCateBean?)?.id
    }

    private fun LabelItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // With lastClickTime starting at 0 the first tap always passes. A tap at 5000 ms after one
        // at 4000 ms is ignored (1000 ≤ 2000), while one at 6500 ms passes.
        if (System.currentTimeMillis() - lastClickTime > debounceTime) {
            lastClickTime = System.currentTimeMillis()
            val item = adapter.getItem(position) as MachineLabelBean?
            if (item != null) {
                physicalDialog.setTitle(item.name)
                // The dialog is only shown once the games LiveData emits, so the title is set
                // first and appears with the new list.
                physicalListViewModel.loadGameList(item.id.toString(),type)
            }
        }
    }

    // eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(map: HashMap<String, String>) {
        // Messages with any other filter value are ignored, so other EventBus users posting a
        // HashMap do not reach this screen.
        if (map["filter"] == MessageConstant.WANPAI_APP_MESSAGE) {
            handleServiceData(map)
        }
    }

    private fun handleServiceData(map: HashMap<String, String>) {
        when (map["action"]) {
            "UP_SCORE", "DOWN_SCORE" -> memberViewModel.loadMemberInfo()
            "DOWN_SCORE_FAIL" -> {
                val msg = map["message"]
                // A missing message shows an empty toast body instead of failing.
                showMsg(msg.orEmpty())
            }
            else -> {}
        }
    }

    private fun OnBackClick(view: View) {
        finish()
    }

    private fun OnRefreshClick(view: View) {
        // Shows the loading dialog again; showGameList dismisses it once the refreshed labels
        // arrive.
        loadingDialog.show()
        onRefresh()
    }

    private fun OnScrollNextClick(view: View) {
        // Works only if the category strip's layout manager is a LinearLayoutManager, which
        // includes GridLayoutManager. With 10 categories and item 6 last visible, the strip
        // scrolls to 7, and with item 9 last visible it does nothing.
        val layoutManager = rateRecyclerview.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Scrolls one item past the last visible one while the adapter has a next item.
        if (lastVisibleItemPosition < physicalCateAdapter.itemCount - 1) {
            rateRecyclerview.smoothScrollToPosition(lastVisibleItemPosition + 1)
        }
    }

    private fun observeData() {
        physicalListViewModel.allCates.observe(this) { cates ->
            submitCateList(cates)
        }
        physicalListViewModel.cateId.observe(this) { id ->
            loadMachineLabels(id)
        }
        physicalListViewModel.allGames.observe(this) { games ->
            showGameDialog(games)
        }
        physicalListViewModel.allMachineLabels.observe(this) { labels ->
            showGameList(labels)
        }
        memberViewModel.memberInfo.observe(this) { memberBeen ->
            showMemberScore(memberBeen)
        }
    }

    private fun submitCateList(cates: List<MachineCateBean>?) {
        physicalCateAdapter.submitList(cates)
    }

    private fun loadMachineLabels(id: Int) {
        // The id is sent as a string together with the current type.
        physicalListViewModel.getMachineLabelList(id.toString(), type)
    }

    private fun showGameDialog(games: List<PhysicalBean>?) {
        // Each emission of the games list reopens the dialog, so repeated label taps show it again
        // with fresh data.
        physicalDialog.setData(games!!)
        physicalDialog.show()
    }

    private fun showGameList(labels: List<MachineLabelBean>?) {
        // A null or empty list swaps the grid for the empty-state layout. Either way, both the
        // refresh spinner and the loading dialog are cleared.
        if (labels == null || labels.isEmpty()) {
            recyclerView.visibility = View.GONE
            llNone.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            llNone.visibility = View.GONE
            physicalGameAdapter.submitList(labels)
        }
        srGamesView.isRefreshing = false
        loadingDialog.dismiss()
    }

    private fun showMemberScore(memberInfo: MemberBean) {
        tvMineScore?.text = memberInfo.score.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // These fields are set inside initView's try block, so they are checked before use in case
        // creation threw.
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
        if (::physicalDialog.isInitialized) {
            physicalDialog.dismiss()
        }
        // Unregistering here pairs with the registration in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Runs on every return to the screen, such as coming back from PhysicalActivity, so
            // the score shows changes made elsewhere. It also runs right after onCreate's own
            // load.
            memberViewModel.loadMemberInfo()
        }catch (e: Exception){
            LogUtils.e("转出金额：" + e.message)
        }
    }

}
