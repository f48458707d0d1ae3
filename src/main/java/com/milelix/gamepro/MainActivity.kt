/*
 * The main hall screen: a three-tab ViewPager2 of game sections, the member's balance and machine
 * info, and an idle countdown that opens AwaitBannerActivity. onCreate must run in order: it gets
 * the view models, then initView, initListener and initData, because the later steps use the
 * lateinit views and the observers those steps create. After that, LiveData observers drive the
 * UI, and EventBus messages from the push service drive score prompts, forced re-login and balance
 * refreshes. hallJob is shared by touch handling, the lifecycle callbacks, language changes and
 * config updates; each of these cancels or restarts the single countdown. Update checks, APK
 * download progress and language switching also live here.
 */
package com.milelix.gamepro

import ZtlApi.ZtlManager

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.milelix.gamepro.adapter.AwaitBannerAdapter
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.BaseActivity
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.BannerBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.service.MessagePusher
import com.milelix.gamepro.ui.activity.AwaitBannerActivity
import com.milelix.gamepro.ui.dialog.DeviceDialog
import com.milelix.gamepro.ui.dialog.DownloadDialog
import com.milelix.gamepro.ui.dialog.GameRuleDialog
import com.milelix.gamepro.ui.dialog.HostListDialog
import com.milelix.gamepro.ui.dialog.MessageDialog
import com.milelix.gamepro.ui.dialog.ScoreWashingDialog
import com.milelix.gamepro.ui.dialog.SplitNoticeDialog
import com.milelix.gamepro.ui.dialog.UpScoreDialog
import com.milelix.gamepro.uimodel.AwaitBannerViewModel
import com.milelix.gamepro.uimodel.IndexViewModel
import com.milelix.gamepro.uimodel.MemberViewModel
import com.milelix.gamepro.util.ActivityManager
import com.milelix.gamepro.util.AppUtils
import com.milelix.gamepro.util.DebounceClickHelper
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.LanguageManager
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.MessageEvent
import com.milelix.gamepro.util.MessageOneEvent
import com.milelix.gamepro.util.RecurringTimer
import com.milelix.gamepro.util.StringUtils
import com.milelix.gamepro.util.SystemUiUtils
import com.milelix.gamepro.util.VideoCacheManager
import com.xiasuhuei321.loadingdialog.view.LoadingDialog

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Idle timeout in milliseconds before the waiting page opens, 1000 * 60 * 5 = 300000 (five
     * minutes) by default. The indexInfo observer replaces it with wait_banner_time.
     */
    private var delayTime = 1000 * 60 * 5.toLong()

    // 通过 viewModels() 懒加载获取 AwaitBannerViewModel 实例
    private val viewModelDelegate: Lazy<AwaitBannerViewModel> = viewModels()
    /**
     * Both this delegate and awaitBannerViewModel ask this activity's ViewModelStore for
     * AwaitBannerViewModel under the default key, so they resolve to the same instance.
     */
    private fun getViewModel(): AwaitBannerViewModel = viewModelDelegate.value
    /**
     * Built in initView. toHallActivity checks isInitialized before touching it, because initView
     * can fail inside its try block.
     */
    private lateinit var scoreDialog: UpScoreDialog

    /**
     * The idle countdown job. Null means no countdown is running, and onResume relies on that to
     * decide whether to start one.
     */
    internal var hallJob: Job? = null

    /**
     * Tab buttons for ViewPager pages 0, 1 and 2. setSelectedButton keeps their selected state and
     * background matched to the current page.
     */
    private lateinit var btnDZYX: FrameLayout
    private lateinit var btnZRSX: FrameLayout
    private lateinit var btnSTJ: FrameLayout
    private lateinit var btnRecord: FrameLayout

    lateinit var memberViewModel: MemberViewModel
    private lateinit var indexViewModel: IndexViewModel
    lateinit var awaitBannerViewModel: AwaitBannerViewModel
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    internal lateinit var flMain: LinearLayout
    private lateinit var ivLogo: ImageView
    private lateinit var ivRanking: ImageView
    private lateinit var ivSplit: ImageView
    private lateinit var tvMachineName: TextView
    private lateinit var tvScore: TextView
    private lateinit var clRemake: ConstraintLayout
    private lateinit var tvRemake: TextView
    private lateinit var ivRefersh: ImageView
    private lateinit var lyScore: LinearLayout
    private lateinit var tvVersionName: TextView
    private lateinit var rl_astrict: RelativeLayout
    private lateinit var lyUserInfo: LinearLayout
    private lateinit var fabLanguage: FloatingActionButton
    private lateinit var viewPager: ViewPager2

    /**
     * Posts the popup event on every tab click before switching pages. The button highlight is not
     * set here; it follows from onPageSelected once setCurrentItem changes the page.
     */
    override fun onClick(v: View) {
        EventBus.getDefault().post(
            MessageEvent(
                "电子遊戲弹窗"
            )
        )
        when (v.id) {
            R.id.btn_dzyx -> viewPager.setCurrentItem(0)

            R.id.btn_zrsx -> viewPager.setCurrentItem(1)

            R.id.btn_stj -> viewPager.setCurrentItem(2)
        }
    }

    /**
     * The "BTG" message is posted by the BTG_UPDATE_SCORE branch of handleServiceData, so that
     * push action ends up reloading member info here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

        if (event.message == "BTG") {
            memberViewModel.loadMemberInfo()
        }

    }

    /**
     * Shows event.message in the custom toast layout, centred on screen, for Toast.LENGTH_LONG.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageOneEvent) {
        val toast = Toast(applicationContext)
        val inflater = layoutInflater
        val viewToast = inflater.inflate(R.layout.toast_custom, null)
        val tvContent = viewToast.findViewById<TextView>(R.id.toast_text)
        tvContent.text = event.message
        toast.view = viewToast
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Push data arrives as a raw HashMap. Only maps whose "filter" equals WANPAI_APP_MESSAGE are
     * handled, and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(map: HashMap<String, String>) {
        val scene = map["filter"]
        if (scene == MessageConstant.WANPAI_APP_MESSAGE) { //上下分消息
            handleServiceData(map)
        }
    }

    private fun handleServiceData(msg: HashMap<String, String>) {
        val action = msg["action"]
        val amount = msg["amount"]?.toDouble() ?: 0.00
        val cashInAmount = msg["cashInAmount"]
        val cashInPlatformType = msg["cashInPlatformType"]
        val scoreUpAmount = msg["scoreUpAmount"]
        val scoreUpPlatformType = msg["scoreUpPlatformType"]

        // A null action or one not listed below does nothing.
        action?.let {
            when (action) {
                "cashIn" -> {
                    // Without a platform type the toast text is R.string.bet plus the amount. With
                    // one, R.string.at, the platform type, R.string.platform, R.string.bet and the
                    // amount are joined in that order.
                    if (cashInPlatformType.isNullOrBlank())
                        DialogUtils.showMsgToast(
                            this,
                            getString(R.string.info_prompt),
                            getString(R.string.bet) + cashInAmount
                        )
                    else
                        DialogUtils.showMsgToast(
                            this,
                            getString(R.string.info_prompt),
                            getString(R.string.at) + cashInPlatformType + getString(R.string.platform) +
                                    getString(R.string.bet) + cashInAmount
                        )
                }

                "scoreUp" -> {
                    // Same layout as cashIn, using R.string.score_up and the scoreUp fields.
                    if (scoreUpPlatformType.isNullOrBlank())
                        DialogUtils.showMsgToast(
                            this,
                            getString(R.string.info_prompt),
                            getString(R.string.score_up) + scoreUpAmount
                        )
                    else
                        DialogUtils.showMsgToast(
                            this,
                            getString(R.string.info_prompt),
                            getString(R.string.at) + scoreUpPlatformType + getString(R.string.platform) +
                                    getString(R.string.score_up) + scoreUpAmount
                        )
                }

                "DOWN_SCORE_FAIL" -> {
                    // A null message shows as empty text.
                    DialogUtils.showMsgToast(this, getString(R.string.info_prompt), msg["message"].orEmpty())
                }

                "DOWN_SCORE" -> {
                    // Reloads the balance first. The dialog then shows only while this activity is
                    // on top.
                    memberViewModel.loadMemberInfo()
                    if (action == "DOWN_SCORE" && ActivityManager.currentActivity is MainActivity) {
                        val scoreWashingDialog = ScoreWashingDialog(this)
                        // The machine name is the one the memberInfo observer last saved, not the
                        // result of the reload just requested.
                        scoreWashingDialog.setContent(
                            EncryptedPrefsManager.getString("machine_name"),
                            amount
                        );
                        // Both callbacks are empty, so the dialog only informs and triggers
                        // nothing.
                        scoreWashingDialog.setOnDialogClickListener(
                            object : ScoreWashingDialog.OnDialogClickListener {
                                override fun onCancel() {
                                }

                                override fun onConfirmClick() {
                                }
                            })
                        scoreWashingDialog.show()
                    }
                }

                "UP_SCORE" -> {
                    //在收到 UP_SCORE 成功请求后 由该接口触发分数更新刷新
                    memberViewModel.loadMemberInfo()
                }

                "replace" -> {
                    // Built for the "replace" action. Confirming launches returnToLogin in
                    // lifecycleScope, so that call is dropped if the activity is destroyed first.
                    val dialog = MessageDialog(
                        this,
                        getString(R.string.relogin),
                        getString(R.string.account_offline)
                    ) {
                        lifecycleScope.launch {
                            returnToLogin()
                        }
                    }
                    dialog.hideCancelShow()
                }

                "BTG_UPDATE_SCORE" -> EventBus.getDefault()
                    .post(MessageEvent("BTG"))

                "OPEN_SCORE" -> {
                    // 最上层窗口是 MainActivity && 当前无开启的分屏web页面，才展示余额栏
                    if (ActivityManager.currentActivity !is MainActivity || EncryptedPrefsManager.getBoolean(
                            "double_screen_web",
                            false
                        )
                    )
                        // Leaves the balance dialog hidden when another screen is on top or a
                        // split-screen web page is open.
                        return
                    // Keeps a second OPEN_SCORE from calling show() on a dialog that is already
                    // visible.
                    if (!scoreDialog.isShowing) {
                        scoreDialog.show()
                    }
                }
            }
        }
    }

    /**
     * The saved language is applied before setContentView so the layout inflates with the saved
     * locale. "double_screen_web" is reset to false on each creation, so OPEN_SCORE is not blocked
     * by a value saved earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageManager.applySavedLanguage(this)
        setContentView(R.layout.activity_main);
        EncryptedPrefsManager.putBoolean("isAccept", true)
        // System bars are hidden unless ZtlManager.d() returns the listed string.
        if (ZtlManager.d() != "rk3576") {
            SystemUiUtils.hideSystemBars(this)
        }
        EncryptedPrefsManager.putBoolean("double_screen_web", false)
        // The view models must exist before initView and initData, which observe them and call
        // into them.
        memberViewModel = ViewModelProvider(this)[MemberViewModel::class.java]
        indexViewModel = ViewModelProvider(this)[IndexViewModel::class.java]
        awaitBannerViewModel = ViewModelProvider(this)[AwaitBannerViewModel::class.java]
        initView()
        initListener()
        initData()
        MessagePusher.getInstance().initialize()
        // Posts "定时刷新" on every tick for other subscribers. onDestroy stops the timer.
        RecurringTimer.start { EventBus.getDefault().post(MessageEvent("定时刷新")) }
        // startUpgrade only calls resetHallJob, so this starts the first idle countdown.
        startUpgrade()
        // Registration comes last, so EventBus messages posted earlier in onCreate, such as the
        // "game" post from setSelectedButton, do not reach this activity.
        EventBus.getDefault().register(this)

    }

    override fun initView() {
        // Any exception here is only printed. Views after the failing line stay uninitialized, and
        // initListener's own try block then catches the access errors.
        try {
            // The dialog hands back the score entered, and checkCoinAmount runs in lifecycleScope.
            scoreDialog = UpScoreDialog(this) { score ->
                lifecycleScope.launch {
                    checkCoinAmount(score)
                }
            }
            flMain = findViewById(R.id.container)
            ivLogo = findViewById(R.id.iv_logo)
            ivRanking = findViewById(R.id.btn_ranking)
            ivSplit = findViewById(R.id.btn_split)
            tvMachineName = findViewById(R.id.tv_machine_name)
            tvScore = findViewById(R.id.tv_score)
            clRemake = findViewById(R.id.cl_remake)
            tvRemake = findViewById(R.id.tv_remake)
            ivRefersh = findViewById(R.id.iv_refersh)
            lyScore = findViewById(R.id.ly_score)
            lyUserInfo = findViewById(R.id.ly_login_info)
            btnDZYX = findViewById(R.id.btn_dzyx) //电子遊戲
            btnZRSX = findViewById(R.id.btn_zrsx) //真人視訊
            btnSTJ = findViewById(R.id.btn_stj)
            tvVersionName = findViewById(R.id.tv_version_name)
            rl_astrict = findViewById(R.id.rl_astrict)
            fabLanguage = findViewById(R.id.fab_language)

            viewPager = findViewById(R.id.viewPager)
            // The adapter gets the activity's FragmentManager and lifecycle.
            viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, lifecycle)
            viewPager.adapter = viewPagerAdapter

            // 根据初始屏幕方向设置ViewPager的方向和用户输入
            updateViewPagerOrientation(resources.configuration.orientation)

            // 设置默认选中的按钮
            setSelectedButton(btnDZYX);

            // Keeps the tab highlight in sync whether the page changes by a swipe or by
            // setCurrentItem. Positions other than 0 to 2 change nothing.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            setSelectedButton(btnDZYX)
                        }

                        1 -> {
                            setSelectedButton(btnZRSX)
                        }

                        2 -> {
                            setSelectedButton(btnSTJ)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据屏幕方向更新 ViewPager2 的方向和用户输入
     *
     * @param orientation 当前的屏幕方向
     */
    private fun updateViewPagerOrientation(orientation: Int) {
        // In portrait, pages swipe sideways. In landscape, the pager is vertical with swiping
        // disabled, so only the tab buttons change pages.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                viewPager.isUserInputEnabled = true
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
                viewPager.isUserInputEnabled = false
            }

            else -> {
                // 其他情况下保持当前方向，禁用用户滑动
                viewPager.isUserInputEnabled = false
            }
        }
    }

    /**
     * 重写 onConfigurationChanged 方法，在屏幕方向变化时调用
     *
     * @param newConfig 新的配置信息
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // This runs only for changes the activity declares it handles. Otherwise the activity is
        // recreated and initView applies the orientation again.
        super.onConfigurationChanged(newConfig)
        updateViewPagerOrientation(newConfig.orientation)
    }

    /**
     * Wires the tab clicks and the long-press shortcuts. Like initView, any failure is only
     * printed.
     */
    private fun initListener() {
        try {
            // 设置每个按钮的单击事件监听器
            btnDZYX.setOnClickListener(this)
            btnZRSX.setOnClickListener(this)
            btnSTJ.setOnClickListener(this)

            lyScore.setOnClickListener {
                // A tap on the balance area calls loadMemberInfoOne rather than loadMemberInfo.
                memberViewModel.loadMemberInfoOne()
            }
            lyUserInfo.setOnLongClickListener {
                // A long press on the user info asks for confirmation, then logs out in
                // lifecycleScope.
                MessageDialog(
                    this@MainActivity,
                    getString(R.string.logout_title),
                    getString(R.string.logout_message)
                ) {
                    lifecycleScope.launch {
                        logoutAndReturn()
                    }
                }.show()
                true
            }
            ivLogo.setOnLongClickListener {
                // A long press on the logo asks first, then runs checkUpdate. checkUpdate does
                // nothing while a download dialog is showing.
                MessageDialog(
                    this@MainActivity,
                    getString(R.string.upgrade_reminder),
                    getString(R.string.upgrade_confirm_message)
                ) {
                    lifecycleScope.launch {
                        checkUpdate()
                    }
                }.show()
                true
            }
            tvVersionName.setOnLongClickListener {
                //显示切换域名弹框
                val dialog = LoadingDialog(this@MainActivity)
                dialog.setLoadingText("列表加載中……")
                loadingDialog = dialog
                dialog.show()

                memberViewModel.getDomain()
                true
            }
            ivRanking.setOnClickListener {
                startActivity(Intent(this@MainActivity, RankingListActivity::class.java))
            }
            ivSplit.setOnClickListener {
                SplitNoticeDialog(this@MainActivity, getString(R.string.split_notice)) {
                    startActivity(Intent(this@MainActivity, SplitGamePlayActivity::class.java))
                }.show()
            }
            fabLanguage.setOnClickListener {
                showLanguageSelectionDialog()
            }
            findViewById<View>(R.id.btn_devicecode).setOnClickListener {
                DeviceDialog(this@MainActivity).show()
            }
            clRemake.setOnClickListener {
                // A null machine_remark shows as an empty rule text.
                GameRuleDialog(this@MainActivity, memberViewModel.memberInfo.value?.machine_remark ?: "").show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers every observer before the matching load call so the first result is not missed.
     */
    override fun initData() {
        try {
            // 绑定版本信息
            tvVersionName.text = "V${AppUtils.getVersionName(this)}"
            // 监听会员信息的变化
            memberViewModel.memberInfo.observe(this) {
                try {
                    // Replays the refresh animation on every member update as a visual cue.
                    val animation = AnimationUtils.loadAnimation(this, R.anim.member_refersh)
                    ivRefersh.startAnimation(animation)
                    tvMachineName.text = it.machine_name.toString()
                    // Saves the machine name for the DOWN_SCORE dialog.
                    EncryptedPrefsManager.putString("machine_name", it.machine_name)
                    tvScore.text = StringUtils.formatNumber(it.score)
                    // The limit banner shows only when a positive max_score has been reached. With
                    // max 1000, a score of 1000 shows it and 999 hides it. With max 0 it is always
                    // hidden. The "astrict" flag mirrors the banner.
                    if (it.max_score > 0 && it.score >= it.max_score) {
                        rl_astrict.visibility = View.VISIBLE
                        EncryptedPrefsManager.putBoolean("astrict", true)
                    } else {
                        EncryptedPrefsManager.putBoolean("astrict", false)
                        rl_astrict.visibility = View.GONE
                    }
                    if (it.machine_remark != null && it.machine_remark != "") {
                        clRemake.visibility = View.VISIBLE
                        tvRemake.text = getString(R.string.game_rules) + "：" + it.machine_remark
                        tvRemake.isSelected = true
                    } else {
                        clRemake.visibility = View.GONE
                        tvRemake.text = ""
                        tvRemake.isSelected = false
                    }
                    // Each member update requests the rank settings, which arrive through
                    // indexInfo below.
                    memberViewModel.fetchShowRank()
                } catch (e: Exception) {
                    LogUtils.e("用户信息：" + e.message)
                }
            }
            // 监听排行榜信息的变化
            memberViewModel.indexInfo.observe(this) {
                ivRanking.visibility = if (it.isShowRank == 1) View.VISIBLE else View.GONE
                // The split button needs both the server flag and SCREEN_TYPE 0.
                ivSplit.visibility =
                    if (it.isShowSplit == 1 && DefaultContext.SCREEN_TYPE == 0) View.VISIBLE else View.GONE
                // wait_banner_time is in seconds. A value of 120 gives 120000 ms, which differs
                // from the default 300000, so delayTime changes and the countdown restarts with
                // it. A value of zero or below keeps the current timeout, and an unchanged value
                // does not restart the countdown.
                val waitBannerTime = it.wait_banner_time * 1000L
                if (waitBannerTime > 0L && delayTime != waitBannerTime) {
                    delayTime = waitBannerTime
                    resetHallJob()
                }
                tvVersionName.isEnabled = it.isLineOpen == 1
            }
            memberViewModel.loadMemberInfo()
            // 监听应用信息的变化
            indexViewModel.configInfo.observe(this) {
                try {
                    // SCREEN_TYPE 0 picks the vertical background and any other value picks the
                    // horizontal one. The loaded drawable becomes flMain's background, and
                    // onLoadCleared leaves the old background in place.
                    val bgUrl = if (DefaultContext.SCREEN_TYPE == 0) it.verticalBgUrl else it.horizontalBgUrl
                    Glide.with(this).load(bgUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .error(android.R.color.darker_gray)
                        .into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                flMain.background = resource
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                    // Config id 1 selects the logo_jjk drawable as placeholder and fallback. Every
                    // other id uses logo.
                    Glide.with(this).load(it.logoUrl)
                        .placeholder(if (it.id == 1) R.drawable.logo_jjk else R.drawable.logo)
                        .error(if (it.id == 1) R.drawable.logo_jjk else R.drawable.logo)
                        .fitCenter()
                        .into(ivLogo)
                } catch (e: Exception) {
                    LogUtils.e("更新：" + e.message)
                }
            }
            indexViewModel.loadConfigInfo()
            // As soon as a non-empty banner list arrives, the waiting page opens, through the same
            // guard as the countdown.
            awaitBannerViewModel.allBanners.observe(this) { banners ->
                if (banners!!.isNotEmpty() && banners.size > 0) {
                    toHallActivity()
                }
            }
            // This second banner list is used only to cache videos ahead of time.
            // getAwaitBannerOne below requests it.
            getViewModel().allBannersOne.observe(this) { banners ->
                if (banners!!.isNotEmpty() && banners.size > 0) {
                    preloadVideos(banners)
                }
            }
            getViewModel().getAwaitBannerOne()
            memberViewModel.domainInfo.observe(this) {
                // An empty domain list shows nothing. A null host from the dialog also does
                // nothing.
                if (it.data.length > 0) {
                    HostListDialog(this, it.data) { host, pushHost ->
                        if (host != null) {
                            // Switching line needs a second confirmation, and switchLine then runs
                            // in lifecycleScope with both hosts.
                            MessageDialog(
                                this,
                                "切換線路",
                                "切換線路後要退出賬號重新登錄，確定切換嗎？"
                            ) {
                                lifecycleScope.launch {
                                    switchLine(host, pushHost)
                                }
                            }.show()
                        }
                    }.show()
                }
            }
            // Closes the domain-list loading dialog once loading ends. When no dialog was opened,
            // the safe call skips it.
            memberViewModel.isLoading.observe(this) {
                if (!it) {
                    loadingDialog?.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all three tabs first so only one stays highlighted. The background comes from the
     * vertical set when SCREEN_TYPE is 0. The first two tabs post "game" or "realGame" for other
     * subscribers, while the third posts nothing.
     */
    private fun setSelectedButton(selectedButton: FrameLayout) {
        // 重置所有按钮的选中状态
        resetButtons()

        // 设置当前点击按钮的选中状态
        selectedButton.isSelected = true

        // 根据选中的按钮设置背景和发布消息
        when (selectedButton.id) {
            R.id.btn_dzyx -> {
                selectedButton.setBackgroundResource(
                    if (DefaultContext.SCREEN_TYPE == 0)
                        R.drawable.tab1_v_on
                    else R.drawable.tab1_on)
                EventBus.getDefault().post(MessageEvent("game"))
            }

            R.id.btn_zrsx -> {
                selectedButton.setBackgroundResource(
                    if (DefaultContext.SCREEN_TYPE == 0)
                        R.drawable.tab2_v_on
                    else R.drawable.tab2_on)
                EventBus.getDefault().post(MessageEvent("realGame"))
            }

            R.id.btn_stj -> {
                selectedButton.setBackgroundResource(
                    if (DefaultContext.SCREEN_TYPE == 0)
                        R.drawable.tab3_v_on
                    else R.drawable.tab3_on)
            }
        }
    }

    /**
     * setBackgroundResource(0) removes the background entirely, leaving only the selected
     * highlight set afterwards.
     */
    private fun resetButtons() {
        btnDZYX.isSelected = false
        btnDZYX.setBackgroundResource(0)

        btnZRSX.isSelected = false
        btnZRSX.setBackgroundResource(0)

        btnSTJ.isSelected = false
        btnSTJ.setBackgroundResource(0)
    }

    /**
     * 重置空闲计时，超时后进入等待页
     */
    private fun resetHallJob() {
        // Cancelling first keeps only one countdown alive. delayTime is read when delay starts, so
        // a new timeout takes effect only on the next reset.
        hallJob?.cancel() // 取消原来的任务
        hallJob = null
        // The countdown waits on Dispatchers.Default and switches to Main for toHallActivity,
        // which starts an activity and dismisses a dialog.
        hallJob = CoroutineScope(Dispatchers.Default).launch {
            delay(delayTime)
            withContext(Dispatchers.Main) {
                toHallActivity()
            }
        }
    }

    /**
     * Clearing hallJob lets onResume start a fresh countdown on return. The waiting page opens
     * only when this activity is on top, so a countdown or banner result that arrives while
     * another screen shows does not launch it. The balance dialog is closed either way.
     */
    private fun toHallActivity() {
        hallJob?.cancel()
        hallJob = null
        if (::scoreDialog.isInitialized && scoreDialog.isShowing) {
            scoreDialog.dismiss()
        }
        if (ActivityManager.currentActivity is MainActivity) {
            startActivity(Intent(this, AwaitBannerActivity::class.java))
        }
    }

    /** 生命周期函数 */
    /*---------------------------------------------------------------*/
    override fun onResume() {
        super.onResume();

        // onPause, toHallActivity and changeLanguage leave hallJob null, so resuming restarts the
        // countdown. Every resume also checks for an update.
        if (hallJob == null) {
            resetHallJob()
        }
        checkUpdate()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the DownloadDialog singleton only while it is showing.
        if (DownloadDialog.getInstance(this).isShowing()) {
            DownloadDialog.getInstance(this).onPause()
        }

        // 取消切换任务
        hallJob?.cancel()
        hallJob = null
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Returning from another activity refreshes the balance. Failures are only logged.
     */
    override fun onRestart() {
        super.onRestart()
        try {
            // 返回本页时更新余额
            memberViewModel.loadMemberInfo()
        } catch (e: Exception) {
            LogUtils.e("转出金额：" + e.message)
        }
    }

    /**
     * Releases everything onCreate started: the download dialogs, the push service, the countdown,
     * click-debounce records, the recurring timer, the EventBus registration and the loading
     * dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        DownloadDialog.getInstance(this@MainActivity).onDestroy();
        if (downloadDialog != null) {
            dismissDialogSafely(downloadDialog)
        }
        MessagePusher.getInstance().destroy();
        hallJob?.cancel()
        DebounceClickHelper.clearAllRecords()
        RecurringTimer.stop()
        EventBus.getDefault().unregister(this)
        loadingDialog?.let {
            it.close()
        }
    }

    /**
     * Permission results are forwarded to the DownloadDialog singleton, which makes the request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        DownloadDialog.getInstance(this)
            .onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }
    /*---------------------------------------------------------------*/

    /** 检查APK更新 */
    /*---------------------------------------------------------------*/
    internal var downloadDialog: AlertDialog? = null

    /**
     * Set by showDownloadDialog and updated from downloadApk's progress loop. showDownloadDialog
     * must run before any progress is posted, or these lateinit views are unset.
     */
    internal lateinit var dialogProgressBar: ProgressBar
    internal lateinit var tvProgressText: TextView

    // 检查更新是否显示下载对话框
    private fun checkUpdate() {
        // Does nothing while either download dialog is showing, so repeated resumes or long
        // presses do not stack dialogs.
        if ((downloadDialog != null && downloadDialog!!.isShowing) || DownloadDialog.getInstance(this)
                .isShowing()
        ) return
        // The request runs on Dispatchers.IO after a 500 ms delay.
        CoroutineScope(Dispatchers.IO).launch {
            // 子线程数据请求
            delay(500)
            try {
                val apiBean = HttpApi.appUpdate(DefaultContext.DEVICE_ID)
                val versionCode = AppUtils.getVersionCode(applicationContext)
                // The prompt needs code 0, a newer remote version and a non-empty URL. A local
                // version of 12 with a remote 13 prompts, while a remote 12 does not. Any
                // exception is only logged.
                if (apiBean.code == 0 && apiBean.data.version > versionCode && apiBean.data.apkUrl.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        showUpdateDialog(apiBean)
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("升级失败")
            }
        }
    }

    // 启动空闲计时
    private fun startUpgrade() {
        // The only step here is starting the idle countdown.
        resetHallJob()
    }

    private fun downloadApk(apkUrl: String) {
        val file: File
        val client = OkHttpClient()
        // The file name is the text after the last '/', so a URL ending in /files/app-1.apk saves
        // as app-1.apk in the public Downloads directory.
        val fileName = apkUrl.substringAfterLast('/')
        file = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ), fileName
        )
        val request: Request = Request.Builder().url(apkUrl).build()
        // OkHttp runs the callbacks on a background thread, so every view change below goes
        // through runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { dismissDialogSafely(downloadDialog) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body ?: return
                val total = body.contentLength()
                var downloaded = 0L
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var read = input.read(buffer)
                        while (read != -1) {
                            output.write(buffer, 0, read)
                            downloaded += read
                            if (total > 0) {
                                // The percentage is the bytes read times 100 divided by the total.
                                // 500000 bytes of 2000000 gives 25. When contentLength is unknown
                                // (−1) or zero, no progress is shown.
                                val progress = (downloaded * 100 / total).toInt()
                                runOnUiThread {
                                    dialogProgressBar.progress = progress
                                    tvProgressText.text = "$progress%"
                                }
                            }
                            read = input.read(buffer)
                        }
                    }
                }
                // Closes the progress dialog once the whole stream is written. A failed request
                // closes it through onFailure instead.
                runOnUiThread { dismissDialogSafely(downloadDialog) }
            }
        })
    }

    /**
     * 显示下载进度对话框
     *
     * **/
    private fun showDownloadDialog() {
        // Builds a non-cancelable progress dialog. It assigns the lateinit progress views and
        // stores the dialog in downloadDialog, which checkUpdate and dismissDialogSafely read.
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val dialogView: View =
            inflater.inflate(R.layout.dialog_download_progress, null)

        dialogProgressBar = dialogView.findViewById(R.id.dialogProgressBar)
        tvProgressText = dialogView.findViewById(R.id.tvProgressText)

        builder.setTitle("下載更新中…").setView(dialogView).setCancelable(false)
        downloadDialog = builder.create()
        downloadDialog!!.show()
    }
    /*---------------------------------------------------------------*/


    /** 多语言设置 */
    /*---------------------------------------------------------------*/
    private var loadingDialog: LoadingDialog? = null;

    /**
     * The saved language code picks the checked row. An unknown code falls back to row 0. A
     * selection only takes effect on the positive button, and cancel changes nothing.
     */
    private fun showLanguageSelectionDialog() {
        val languages = arrayOf("繁體中文 (台灣)", "English", "Bahasa Melayu (Malaysia)", "ภาษาไทย (ประเทศไทย)")
        var checkedItem = when (getCurrentLanguage()) {
            "zh-TW" -> 0
            "en" -> 1
            "ms" -> 2
            "th" -> 3
            else -> 0
        }
        AlertDialog.Builder(this).setTitle("選擇語言 / Select Language / Pilih Bahasa / เลือกภาษา")
            .setSingleChoiceItems(languages, checkedItem) { dialog, which ->
                checkedItem = which
            }.setPositiveButton("確定 / OK / Sahkan / ตกลง") { dialog, which ->
                when (checkedItem) {
                    0 -> changeLanguage("zh-TW")
                    1 -> changeLanguage("en")
                    2 -> changeLanguage("ms")
                    3 -> changeLanguage("th")
                }
            }
            .setNegativeButton("取消 / Cancel / Batal / ยกเลิก", null).show()
    }

    /**
     * Stops the countdown and clears the old banners before saving the language. recreate() then
     * rebuilds the activity, and onCreate applies the saved language again.
     */
    private fun changeLanguage(languageCode: String) {
        hallJob?.cancel()
        hallJob = null
        awaitBannerViewModel.clearBanners() // 清空原有的 Banner 数据
        LanguageManager.setLanguage(this, languageCode)
        recreate()
    }

    private fun getCurrentLanguage(): String {
        return LanguageManager.getCurrentLanguage(this)
    }

    private fun preloadVideos(banners: List<BannerBean>) {
        // Only video banners are kept, and their image field is used as the video URL.
        val videoUrls = banners.filter { it.viewType == AwaitBannerAdapter.TYPE_VIDEO }.map { it.image }

        if (videoUrls.isNotEmpty()) {
            VideoCacheManager.preloadVideos(this, videoUrls)
            LogUtils.d("预缓存视频数量: ${videoUrls.size}")
        }
    }

    /**
     * Every touch event, including moves, restarts the countdown, so it measures idle time since
     * the last touch. The event still goes to super for normal handling.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 用户有任何触摸操作时重置倒计时
        // 取消旧的定时任务并启动新的定时任务
        hallJob?.cancel()
        hallJob = null
        resetHallJob()
        return super.dispatchTouchEvent(ev)
    }

    // 定义一个方法来安全地关闭对话框
    fun dismissDialogSafely(dialog: AlertDialog?) {
        if (dialog != null && !isFinishing && !isDestroyed) {
            dialog.dismiss()
        }
    }
    /*---------------------------------------------------------------*/

}
