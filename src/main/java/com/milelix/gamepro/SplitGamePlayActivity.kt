/*
 * Runs two game panes, top and bottom, on one screen; each pane swaps among four fragments (game
 * list, game play, real list, real play) that are added once and then hidden or shown. Pane state
 * flows through SharedViewModel. Tab clicks call setIsReal, chosen games arrive as gameBean and
 * realGameBean values, and playGame flags report when a pane stops playing. The observers in
 * initData turn each of these into a fragment switch and a change in button visibility. Member
 * info, app config and messages posted on EventBus update the header, notice and dialogs. A
 * five-minute idle countdown, restarted by every touch and stopped while paused, opens
 * AwaitBannerActivity only when neither pane is playing.
 */
package com.milelix.gamepro

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.milelix.gamepro.base.BaseActivity
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.GameBean
import com.milelix.gamepro.bean.RealGameBean
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.ui.activity.AwaitBannerActivity
import com.milelix.gamepro.ui.custom.LoopMarqueeTextView
import com.milelix.gamepro.ui.dialog.GameRuleDialog
import com.milelix.gamepro.ui.dialog.MessageDialog
import com.milelix.gamepro.ui.dialog.ScoreWashingDialog
import com.milelix.gamepro.ui.dialog.SplitNoticeDialog
import com.milelix.gamepro.ui.dialog.UpScoreDialog
import com.milelix.gamepro.ui.dialog.WalletDialog
import com.milelix.gamepro.ui.fragment.GameListSplitFragment
import com.milelix.gamepro.ui.fragment.GamePlayFragment
import com.milelix.gamepro.ui.fragment.RealGamePlayFragment
import com.milelix.gamepro.ui.fragment.RealListSplitFragment
import com.milelix.gamepro.uimodel.AwaitBannerViewModel
import com.milelix.gamepro.uimodel.IndexViewModel
import com.milelix.gamepro.uimodel.SharedViewModel
import com.milelix.gamepro.util.ActivityManager
import com.milelix.gamepro.util.AppUtils
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.MessageEvent
import com.milelix.gamepro.util.StringUtils
import com.milelix.gamepro.util.SystemUiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplitGamePlayActivity : BaseActivity(){
    internal var lastClickTime:Long=0
    private var currentScore:Double=0.0
    /**
     * Mirror the last values of sharedViewModel.playGameTop/Bottom; the close, wallet, split and
     * hall checks read these plain fields rather than the LiveData.
     */
    var playGameBottom:Boolean=false
    var playGameTop:Boolean=false
    /**
     * Mirror the view model's tab choice per pane; they decide which list switchFragmentTop/Bottom
     * shows and which bean the wallet buttons read.
     */
    internal var isRealBottom: Boolean = false
    internal var isRealTop: Boolean = false
    /**
     * Latest notice text from a NOTICE_MESSAGE; while empty, onResume falls back to the default
     * notice string.
     */
    private var data:String=""
    val debounceTime=1000L
    /**
     * Each is set only when its view model value arrives non-null; reading one before that throws
     * UninitializedPropertyAccessException, so the wallet buttons need a game to have been chosen
     * in that pane and tab first.
     */
    lateinit var bottomGame:GameBean
    lateinit var topGame:GameBean
    lateinit var bottomRealGame:RealGameBean
    lateinit var topRealGame:RealGameBean
    lateinit var flMain: LinearLayout
    /**
     * Both are written by the wallet buttons before their coroutine starts: type is the pane, top
     * or bottom, and targetPlatform is the real-game name or the platform of that pane's game.
     */
    internal var targetPlatform: String = ""
    internal var type: String= "top" //top or bottom

    //游戏联动：top bottom
    val sharedViewModel: SharedViewModel by viewModels()
    /**
     * Built in initView; the message handlers check isInitialized before touching it.
     */
    lateinit var walletDialog: WalletDialog

    private lateinit var indexViewModel: IndexViewModel
    lateinit var awaitBannerViewModel: AwaitBannerViewModel

    //UI部分
    private lateinit var btnCloseTop: ImageView
    private lateinit var btnCloseBottom: ImageView
    private lateinit var btnWalletTop: ImageView
    private lateinit var btnWalletBottom: ImageView
    private lateinit var gameTabTop: TextView
    private lateinit var realGameTabTop: TextView
    private lateinit var gameTabBottom: TextView
    private lateinit var realGameTabBottom: TextView
    private lateinit var tvNotice: LoopMarqueeTextView //公告
    private lateinit var ivSplit:ImageView
    private lateinit var clSwitchTop:ConstraintLayout //切换
    private lateinit var clSwitchBottom:ConstraintLayout //切换
    //用户信息
    private lateinit var ivLogo: ImageView
    private lateinit var clRemake: ConstraintLayout
    private lateinit var tvRemake: TextView
    private lateinit var tvVersionName: TextView
    private lateinit var ivRefersh: ImageView
    private lateinit var tvMachineName: TextView
    private lateinit var tvScore: TextView
    private lateinit var lyScore: LinearLayout
    /**
     * Created in initView before EventBus registration, so OPEN_SCORE can use it without a check.
     */
    private lateinit var scoreDialog: UpScoreDialog

    /**
     * Each pane's four fragments are created with the activity and kept for its lifetime; the key
     * passed to newInstance is the same top or bottom string used with setIsReal.
     */
    private  val fragmentTopList:Fragment=GameListSplitFragment.newInstance("top")
    private  val fragmentTopGamePlay:Fragment=GamePlayFragment.newInstance("top")
    private  val fragmentBottomList:Fragment=GameListSplitFragment.newInstance("bottom")
    private  val fragmentBottomGamePlay:Fragment= GamePlayFragment.newInstance("bottom")

    private  val fragmentTopRealList:Fragment=RealListSplitFragment.newInstance("top")
    private  val fragmentTopRealGamePlay:Fragment=RealGamePlayFragment.newInstance("top")
    private  val fragmentBottomRealList:Fragment=RealListSplitFragment.newInstance("bottom")
    private  val fragmentBottomRealGamePlay:Fragment= RealGamePlayFragment.newInstance("bottom")

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes without a touch before toHallActivity runs.
     */
    private var delayTime  = 5 * 60 * 1000L
    /**
     * Null whenever no countdown is pending; onResume relies on this to avoid starting a second
     * one.
     */
    private var hallJob: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_split_game_play)
        //隐藏系统栏
        SystemUiUtils.hideSystemBars(this)
        // Both are scoped to this activity and must exist before initView and initData use them.
        indexViewModel = ViewModelProvider(this)[IndexViewModel::class.java]
        awaitBannerViewModel = ViewModelProvider(this)[AwaitBannerViewModel::class.java]

        initView()
        initData()
        // Registration comes after initView and initData, so bus handlers never meet uninitialized
        // views, dialogs or observers.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The countdown runs in its own CoroutineScope rather than lifecycleScope, so it has to be
        // cancelled by hand, or it could still call toHallActivity after the activity is gone.
        hallJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Restores the last pushed notice; the marquee text otherwise shows the default string.
        if(this.data.isNotEmpty()){
            tvNotice.text = this.data
        }else{
            tvNotice.text  = getString(R.string.notice_default)
        }
        // onPause nulls the job, so coming back starts a full five-minute countdown; a job still
        // pending is left untouched.
        if (hallJob == null) {
            resetHallJob()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown while another screen covers this one, so the hall is not opened from
        // the background.
        hallJob?.cancel()
        hallJob=null
    }

    //重置闲置倒计时
    private fun resetHallJob() {
        // Cancelling first keeps at most one countdown alive. The delay runs on
        // Dispatchers.Default and toHallActivity is switched to Main because it dismisses a dialog
        // and starts an activity.
        hallJob?.cancel()
        hallJob=null
        hallJob=CoroutineScope(Dispatchers.Default).launch {
            delay(delayTime)
            withContext(Dispatchers.Main) {
                // 倒计时完成后执行的逻辑
                toHallActivity()
            }
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch restarts the countdown before the views receive it, so the hall appears only
        // after five untouched minutes; a tap at 4:59 moves the deadline to 9:59.
        hallJob?.cancel()
        hallJob=null
        resetHallJob()
        return super.dispatchTouchEvent(ev)
    }


    override fun initView() {
        // 添加Fragment到容器
        supportFragmentManager.beginTransaction().apply {
            // All four top fragments share one container. Hiding three in the same transaction
            // leaves the normal game list as the only visible one, and later switches only toggle
            // visibility, so each fragment keeps its state.
            add(R.id.fragment_container_1, fragmentTopList)
            add(R.id.fragment_container_1, fragmentTopGamePlay)
            add(R.id.fragment_container_1, fragmentTopRealList)
            add(R.id.fragment_container_1, fragmentTopRealGamePlay)
            // 初始显示列表，隐藏游戏
            hide(fragmentTopRealList)
            hide(fragmentTopRealGamePlay)
            hide(fragmentTopGamePlay)
            commit()
        }
        // 添加Fragment到容器
        supportFragmentManager.beginTransaction().apply {
            // Same arrangement for the bottom pane in its own container.
            add(R.id.fragment_container_2, fragmentBottomList)
            add(R.id.fragment_container_2, fragmentBottomGamePlay)
            add(R.id.fragment_container_2, fragmentBottomRealList)
            add(R.id.fragment_container_2, fragmentBottomRealGamePlay)
            // 初始显示列表，隐藏游戏
            hide(fragmentBottomRealList)
            hide(fragmentBottomRealGamePlay)
            hide(fragmentBottomGamePlay)
            commit()
        }
        // The request runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // while it is pending.
        scoreDialog = UpScoreDialog(this){score ->
            lifecycleScope.launch {
                // The dialog reports the chosen score, which is sent as it is.
                requestScoreUp(score)
            }

        }
        // Closing the wallet refreshes member info; confirming moves the points into the platform
        // the pane left, which refreshes member info too.
        walletDialog = WalletDialog(this, lifecycleScope, cancelListener = {
            // 钱包关闭后的操作
            try {
                lifecycleScope.launch {
                    sharedViewModel.loadMemberInfo()
                }
            } catch (e: Exception) {
            }
        }) {
            lifecycleScope.launch {
                try {
                    requestTransferPoint()
                } catch (e: Exception) {
                    LogUtils.e("转入金额：${e.message}")
                }
            }
        }

        //找到控件并且初始化布局
        flMain = findViewById(R.id.container)
        ivLogo = findViewById(R.id.iv_logo)
        clRemake = findViewById(R.id.cl_remake)
        tvRemake = findViewById(R.id.tv_remake)
        tvVersionName = findViewById(R.id.tv_version_name)
        ivRefersh = findViewById(R.id.iv_refersh)
        tvMachineName = findViewById(R.id.tv_machine_name)
        tvScore = findViewById(R.id.tv_score)
        lyScore = findViewById(R.id.ly_score)
        clSwitchTop = findViewById(R.id.cl_switch_top)
        clSwitchBottom = findViewById(R.id.cl_switch_bottom)
        gameTabTop = findViewById(R.id.tv_game_split_top)
        realGameTabTop = findViewById(R.id.tv_real_game_split_top)
        gameTabBottom = findViewById(R.id.tv_game_split_bottom)
        realGameTabBottom = findViewById(R.id.tv_real_game_split_bottom)
        tvNotice = findViewById(R.id.tv_notice)
        // 设置公告参数
        tvNotice.textSize = 40f              // 字体大小
        tvNotice.setTextColor(Color.parseColor("#ffffff"))
        tvNotice.setScrollSpeed(120f)         // 滚动速度
        tvNotice.setScrollDelay(500)         // 滚动间隔
        tvNotice.text  = getString(R.string.notice_default)
        ivSplit = findViewById(R.id.btn_split)
        btnCloseTop = findViewById(R.id.btn_close_top)
        btnWalletTop = findViewById(R.id.btn_wallet_top)
        btnCloseBottom = findViewById(R.id.btn_close_bottom)
        btnWalletBottom = findViewById(R.id.btn_wallet_bottom)
        clRemake.setOnClickListener {
            // Uses the remark from the latest member info, or an empty string before any has
            // arrived.
            GameRuleDialog(this, sharedViewModel.memberInfo.value?.machine_remark ?: "").show()
        }
        ivSplit.setOnClickListener{
            SplitNoticeDialog(this,"點擊關閉雙屏模式,切換至單屏模式,是否確認關閉？") {
                // With neither pane in play there are no points to move, so split mode closes at
                // once.
                if (!playGameTop && !playGameBottom){
                    finish()
                    return@SplitNoticeDialog
                }
                try {
                    lifecycleScope.launch {
                        try {
                            // Both panes' points come out before going back to the single screen.
                            // If either throws, the activity stays open and the error is only logged.
                            exitGamesAfterTransfer()
                        } catch (e: Exception) {
                            LogUtils.e("转出金额：${e.message}")
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e("转出金额：${e.message}")
                }
            }.show()
        }
        btnCloseTop.setOnClickListener {
            // Acts only while the top pane plays. Confirming runs cancelTopGame, whereas the
            // bottom button uses transferOutBottomGame.
            if (playGameTop) {
                MessageDialog(this,"離開遊戲","點擊確認離開遊戲",confirmListener = {
                    try {
                        lifecycleScope.launch {
                            try {
                                cancelTopGame()
                            } catch (e: Exception) {
                                LogUtils.e("转出金额：${e.message}")
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.e("转出金额：${e.message}")
                    }
                }).show()
            }
        }
        btnCloseBottom.setOnClickListener {
            if (playGameBottom) {
                MessageDialog(this,"離開遊戲","點擊確認離開遊戲",confirmListener = {
                    try {
                        lifecycleScope.launch {
                            try {
                                transferOutBottomGame()
                            } catch (e: Exception) {
                                LogUtils.e("转出金额：${e.message}")
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.e("转出金额：${e.message}")
                    }
                }).show()
            }
        }
        btnWalletTop.setOnClickListener {
            // Reads the bean for the current top tab, so that bean must already have been set by
            // its observer.
            if (playGameTop) {
                type = "top"
                targetPlatform = if (isRealTop) topRealGame.name else topGame.platform_game.platform
                lifecycleScope.launch {
                    try {
                        // The pane leaves its game before the wallet opens with the fresh balance.
                        cancelTopGame()
                        loadWalletAndShow()
                    } catch (e: Exception) {
                        LogUtils.e("转出金额：${e.message}")
                    }
                }
            }
        }
        btnWalletBottom.setOnClickListener {
            // Mirror of the top wallet button, leaving the game through transferOutBottomGame
            // before the wallet loads.
            if (playGameBottom) {
                type = "bottom"
                targetPlatform = if (isRealBottom) bottomRealGame.name else bottomGame.platform_game.platform
                lifecycleScope.launch {
                    try {
                        transferOutBottomGame()
                        loadWalletAndShow()
                    } catch (e: Exception) {
                        LogUtils.e("转出金额：${e.message}")
                    }
                }
            }
        }

        // Tabs only hand the choice to the view model; the isRealTop/Bottom observers in initData
        // repaint the tab and switch the fragment.
        gameTabTop.setOnClickListener{
            sharedViewModel.setIsReal(false, "top")
        }
        realGameTabTop.setOnClickListener {
            sharedViewModel.setIsReal(true, "top")
        }
        gameTabBottom.setOnClickListener {
            sharedViewModel.setIsReal(false, "bottom")
        }
        realGameTabBottom.setOnClickListener {
            sharedViewModel.setIsReal(true, "bottom")
        }

        lyScore.setOnClickListener {
            //刷新用户信息
            sharedViewModel.loadMemberInfoOne()
        }
    }

    /**
     * Shows only the normal play fragment in the top pane and swaps the tab switch for close and
     * wallet buttons. The split button is hidden because a pane is now in play.
     */
    private fun showGameTop() {
        // 切换到游戏
        supportFragmentManager.beginTransaction().apply {
            //隐藏列表
            hide(fragmentTopList)
            hide(fragmentTopRealList)
            hide(fragmentTopRealGamePlay)
            show(fragmentTopGamePlay)
            commit()
        }
        btnCloseTop.visibility = View.VISIBLE
        btnWalletTop.visibility = View.VISIBLE
        clSwitchTop.visibility = View.GONE
        ivSplit.visibility = View.GONE
    }
    /**
     * Same as showGameTop, but the real-game play fragment is the one shown.
     */
    private fun showRealGameTop() {
        // 切换到游戏
        supportFragmentManager.beginTransaction().apply {
            //隐藏列表
            hide(fragmentTopList)
            hide(fragmentTopRealList)
            hide(fragmentTopGamePlay)
            show(fragmentTopRealGamePlay)
            commit()
        }
        btnCloseTop.visibility = View.VISIBLE
        btnWalletTop.visibility = View.VISIBLE
        clSwitchTop.visibility = View.GONE
        ivSplit.visibility = View.GONE
    }

    /**
     * Returns the top pane to the list for its current tab, restores the tab switch and reloads
     * member info so the header score is refreshed.
     */
    private fun cancelGameTop(){
        switchFragmentTop()
        btnCloseTop.visibility = View.GONE
        btnWalletTop.visibility = View.GONE
        clSwitchTop.visibility = View.VISIBLE
        sharedViewModel.loadMemberInfo()
    }
    /**
     * Bottom-pane counterpart of showGameTop.
     */
    private fun showGameBottom() {
        // 切换到游戏
        supportFragmentManager.beginTransaction().apply {
            hide(fragmentBottomList)
            hide(fragmentBottomRealList)
            hide(fragmentBottomRealGamePlay)
            show(fragmentBottomGamePlay)
            commit()
        }
        btnCloseBottom.visibility = View.VISIBLE
        btnWalletBottom.visibility = View.VISIBLE
        clSwitchBottom.visibility = View.GONE
        ivSplit.visibility = View.GONE
    }
    /**
     * Bottom-pane counterpart of showRealGameTop.
     */
    private fun showRealGameBottom() {
        // 切换到游戏
        supportFragmentManager.beginTransaction().apply {
            hide(fragmentBottomList)
            hide(fragmentBottomRealList)
            hide(fragmentBottomGamePlay)
            show(fragmentBottomRealGamePlay)
            commit()
        }
        btnCloseBottom.visibility = View.VISIBLE
        btnWalletBottom.visibility = View.VISIBLE
        clSwitchBottom.visibility = View.GONE
        ivSplit.visibility = View.GONE
    }

    /**
     * Bottom-pane counterpart of cancelGameTop.
     */
    private fun cancelGameBottom(){
        switchFragmentBottom()
        btnCloseBottom.visibility = View.GONE
        btnWalletBottom.visibility = View.GONE
        clSwitchBottom.visibility = View.VISIBLE
        sharedViewModel.loadMemberInfo()
    }

    /**
     * Hides both play fragments and shows the list for the current tab; with isRealTop true, for
     * example, the real list appears.
     */
    private fun switchFragmentTop() {
        // 切换列表
        supportFragmentManager.beginTransaction().apply {
            hide(fragmentTopGamePlay)
            hide(fragmentTopRealGamePlay)
            if(isRealTop){
                hide(fragmentTopList)
                show(fragmentTopRealList)
            }else{
                hide(fragmentTopRealList)
                show(fragmentTopList)
            }

            commit()
        }
        // The split button returns only when neither pane plays, so it stays hidden while the
        // bottom pane is still playing.
        ivSplit.visibility = if(playGameTop  || playGameBottom) View.GONE else View.VISIBLE
    }
    private fun switchFragmentBottom() {
        // 切换列表
        supportFragmentManager.beginTransaction().apply {
            hide(fragmentBottomGamePlay)
            hide(fragmentBottomRealGamePlay)
            if(isRealBottom){
                hide(fragmentBottomList)
                show(fragmentBottomRealList)
            }else{
                hide(fragmentBottomRealList)
                show(fragmentBottomList)
            }
            commit()
        }
        // Same rule as the top pane, so whichever pane switches last decides the split button from
        // both flags.
        ivSplit.visibility = if(playGameTop  || playGameBottom) View.GONE else View.VISIBLE
    }

    override fun initData() {
        tvVersionName.text = "V" + AppUtils.getVersionName(this)
        // Every member update also stores machine_name in encrypted prefs, which the DOWN_SCORE
        // washing dialog reads back later.
        sharedViewModel.memberInfo.observe(this, Observer { member ->
            try {
                // currentScore keeps the last score received from memberInfo.
                currentScore = member.score
                //用户信息
                val animation = AnimationUtils.loadAnimation(this, R.anim.member_refersh)
                ivRefersh.startAnimation(animation)
                tvMachineName.text = member.machine_name.toString()
                EncryptedPrefsManager.putString("machine_name", member.machine_name)
                tvScore.text = StringUtils.formatNumber(member.score)
                // A null or empty remark hides the rules row and clears its text.
                if (member.machine_remark != null && member.machine_remark != ""){
                    clRemake.visibility = View.VISIBLE
                    tvRemake.text = getString(R.string.game_rules) + "："+member.machine_remark
                    tvRemake.isSelected=true
                }else{
                    clRemake.visibility = View.GONE
                    tvRemake.text = ""
                    tvRemake.isSelected=false
                }
            } catch (e: Exception) {
                LogUtils.e("用户信息：${e.message}")
            }
        })
        // isRealTop and isRealBottom each have two observers: these repaint the tab highlight, and
        // the later ones store the flag and switch fragments.
        sharedViewModel.isRealTop.observe(this, Observer { isReal ->
            // 更新UI显示当前选中的标签
            gameTabTop.setBackgroundResource(if (!isReal) R.drawable.bg_select_tab_split else 0)
            realGameTabTop.setBackgroundResource(if (isReal) R.drawable.bg_select_tab_split else 0)
        })
        sharedViewModel.isRealBottom.observe(this, Observer { isReal ->
            // 更新UI显示当前选中的标签
            gameTabBottom.setBackgroundResource(if (!isReal) R.drawable.bg_select_tab_split else 0)
            realGameTabBottom.setBackgroundResource(if (isReal) R.drawable.bg_select_tab_split else 0)
        })

        // A top game bean is stored only when non-null, but the play fragment is shown on every
        // emission, null included; the wallet button reads the stored bean.
        sharedViewModel.gameBeanTop.observe(this, Observer { data ->
            if (data != null) {
                topGame = data
            }
            showGameTop()
        })

        sharedViewModel.gameBeanBottom.observe(this, Observer { data ->
            if (data != null) {
                bottomGame = data
            }
            showGameBottom()
        })

        // Same pattern for the real-game bean: stored when non-null, with the real play fragment
        // shown on each emission.
        sharedViewModel.realGameBeanTop.observe(this, Observer { data ->
            if (data != null) {
                topRealGame = data
            }
            showRealGameTop()

        })

        sharedViewModel.realGameBeanBottom.observe(this, Observer { data ->
            if (data != null) {
                bottomRealGame = data
            }
            showRealGameBottom()
        })

        sharedViewModel.playGameTop.observe(this, Observer { playGame ->
            playGameTop = playGame
            if (!playGame){
                cancelGameTop()
            }
        })

        sharedViewModel.playGameBottom.observe(this, Observer { playGame ->
            playGameBottom = playGame
            if (!playGame){
                cancelGameBottom()
            }
        })

        sharedViewModel.isRealTop.observe(this, Observer {  isReal->
            // 选项卡切换事件（需与Fragment联动）
            isRealTop=isReal
            switchFragmentTop()
        })

        sharedViewModel.isRealBottom.observe(this, Observer {  isReal->
            // 选项卡切换事件（需与Fragment联动）
            isRealBottom=isReal
            switchFragmentBottom()
        })

        //应用配置
        indexViewModel.configInfo.observe(this,Observer{config ->
            try {
                // SCREEN_TYPE 0 picks the vertical background URL and any other value the
                // horizontal one. The loaded image becomes flMain's background through a custom
                // target, and config.id 1 selects the alternate built-in logo as the logo's
                // placeholder and error image.
                val url=if(DefaultContext.SCREEN_TYPE==0){
                    //竖屏
                    config.verticalBgUrl
                }else{
                    config.horizontalBgUrl
                }
                Glide.with(this).load(url)
                    .apply(RequestOptions.centerCropTransform())
                    .error(android.R.color.darker_gray)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            flMain.background = resource
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
                //logo
                Glide.with(this).load(config.logoUrl)
                    .placeholder(if (config.id == 1) R.drawable.logo_jjk else R.drawable.logo)
                    .error(if (config.id == 1) R.drawable.logo_jjk else R.drawable.logo)
                    .fitCenter()
                    .into(ivLogo)
            }catch (e:Exception){
                LogUtils.e("更新：${e.message}")
            }
        })

        //监听hall变量变化
        awaitBannerViewModel.allBanners.observe(this, Observer { data ->
            if (data.isNotEmpty()) {
                // Any non-empty banner list asks for the hall; toHallActivity still refuses while
                // a pane plays or another activity is current.
                if (data.size>0){
                    //回大厅
                    toHallActivity()
                }
            }
        })
        //刷新
        sharedViewModel.loadMemberInfo()
        // The first loads are requested after the observers are registered, so their results land
        // in the observers above.
        indexViewModel.loadConfigInfo()
    }

    private fun toHallActivity(){
        // The countdown stops and the score dialog closes even when the method then returns early.
        // After a blocked attempt, no countdown runs until the next touch or resume.
        hallJob?.cancel()
        hallJob=null
        if (this::scoreDialog.isInitialized && scoreDialog.isShowing) scoreDialog.dismiss()

        val activity = ActivityManager.currentActivity
        //不在对应页面
        if (activity !is SplitGamePlayActivity) return
        // The hall never covers a running game.
        if (playGameTop || playGameBottom) return
        val intent = Intent(this, AwaitBannerActivity::class.java)
        // This activity is not finished, so leaving the hall returns here.
        startActivity(intent)
    }

    // 处理 event+filter 的静态消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: HashMap<String, String>) {
        // Delivered on the main thread (ThreadMode.MAIN), so handlers may touch views directly.
        // Only maps whose filter equals WANPAI_APP_MESSAGE are handled, and other maps on the bus
        // are ignored.
        val filter = data["filter"]
        if (filter == MessageConstant.WANPAI_APP_MESSAGE) {
            handleUIMessageData(data)
        }
    }
    // 处理 event 的静态消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val eventText = event.message
        // Only the text BTG is acted on, with a member-info reload; any other message is ignored.
        when(eventText) {
            "BTG" -> {
                //这里是刷新余额
                sharedViewModel.loadMemberInfo()
            }
        }
    }

    private fun handleUIMessageData(data: Map<String, String>) {
        val action = data["action"]
        val score = data["score"]
        // Absent keys give null, except amount, which falls back to 0.0; a DOWN_SCORE without
        // amount therefore shows 0.0 in the washing dialog.
        val amount = data["amount"]?.toDouble() ?: 0.0
        val cashInAmount = data["cashInAmount"]
        val cashInPlatformType = data["cashInPlatformType"]
        val scoreUpAmount = data["scoreUpAmount"]
        val scoreUpPlatformType = data["scoreUpPlatformType"]
        when (action) {
            "DOWN_SCORE_FAIL" -> {
                DialogUtils.showMsgToast(this, "信息提示", data["message"] ?: "")
            }
            "OPEN_SCORE" -> {
                if (ActivityManager.currentActivity !is SplitGamePlayActivity) return
                // A dialog that is already open is not shown again.
                if (!scoreDialog.isShowing) {
                    scoreDialog.show()
                }
            }
            "NOTICE_MESSAGE" -> {
                // Kept in data so onResume can restore it; a missing data key becomes the text
                // null through toString().
                this.data = data["data"].toString()
                tvNotice.text = this.data
            }
            "scoreUp" -> {
                // With no platform type, the toast shows only the amount, and an open wallet gets
                // the new score when one is sent; for example, platform "" with score "120" sets
                // the wallet to 120.0. With a platform, the toast names it and the wallet is left
                // alone.
                if (scoreUpPlatformType.isNullOrEmpty() || (scoreUpPlatformType==null)){
                    DialogUtils.showMsgToast(this, "信息提示","上分${scoreUpAmount}")
                    if (this::walletDialog.isInitialized && walletDialog.isShowing && score != null) {
                        walletDialog.updateScore(score.toDouble())
                    }
                }else{
                    DialogUtils.showMsgToast(this, "信息提示","在${scoreUpPlatformType}平臺上分${scoreUpAmount}")
                }
            }
            "cashIn" -> {
                // Same split as scoreUp, keyed on cashInPlatformType and cashInAmount.
                if (cashInPlatformType.isNullOrEmpty() || (cashInPlatformType==null)){
                    DialogUtils.showMsgToast(this, "信息提示","投${cashInAmount}")
                    if (this::walletDialog.isInitialized && walletDialog.isShowing && score != null) {
                        walletDialog.updateScore(score.toDouble())
                    }
                }else{
                    DialogUtils.showMsgToast(this, "信息提示","在${cashInPlatformType}平臺投${cashInAmount}")
                }
            }
            "replace" -> {
                MessageDialog(this, "重新登錄", "您的賬號已下線，請重新登錄。", confirmListener ={
                    lifecycleScope.launch {
                        try {
                            // The login screen opens and this activity finishes even if this
                            // throws, because the catch only logs.
                            exitGamesAfterTransfer()
                        } catch (e: Exception) {
                            LogUtils.e("转出金额：${e.message}")
                        }
                        startActivity(Intent(this@SplitGamePlayActivity, LoginActivity::class.java))
                        finish()
                    }
                }).hideCancelShow()
            }
        }
        // These run for every action after the when. UP_SCORE and DOWN_SCORE have no branch above
        // and are handled only here.
        if (action=="UP_SCORE" || action=="DOWN_SCORE")
            sharedViewModel.loadMemberInfo()
        if ((action == "DOWN_SCORE") && ActivityManager.currentActivity is SplitGamePlayActivity) {
            // Each DOWN_SCORE builds a new dialog, filled with the machine name saved by the
            // member observer and the parsed amount; both click callbacks do nothing beyond the
            // dialog's own handling.
            val scoreWashingDialog = ScoreWashingDialog(this)
            scoreWashingDialog.setContent(EncryptedPrefsManager.getString("machine_name"), amount)
            scoreWashingDialog.setOnDialogClickListener(object : ScoreWashingDialog.OnDialogClickListener {
                override fun onConfirmClick() {
                }
                override fun onCancel() {
                }
            })
            scoreWashingDialog.show()
        }
    }
}
