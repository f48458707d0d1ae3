/*
 * Hosts a web game. On creation it reads the launch extras, asks HttpApi.toPlayGame for the game
 * URL, and loads that URL into a CustomWebView that AgentWeb wraps inside the wv_game container.
 * The user agent and the mouse-to-touch helper are chosen from the screen type, the orientation
 * flags and the platform. A coroutine job finishes the activity after delayTime; onPause cancels
 * it and onResume starts a fresh one. Server messages arrive over EventBus as string maps and
 * drive the notice marquee, wallet score updates, the score dialog, closing, and a red packet rain
 * whose opened boxes ask the view model for an amount that giftAmount then shows.
 */
package com.milelix.gamepro

import ZtlApi.ZtlManager
import android.graphics.Color
import android.os.Bundle
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.BaseActivity
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.giftrain.RedPacketViewHelper
import com.milelix.gamepro.giftrain.RedPacketViewHelper.GiftRainListener
import com.milelix.gamepro.giftrain.model.BoxInfo
import com.milelix.gamepro.giftrain.model.BoxPrizeBean
import com.milelix.gamepro.ui.custom.LoopMarqueeTextView
import com.milelix.gamepro.ui.dialog.LeaveGameDialog
import com.milelix.gamepro.ui.dialog.UpScoreDialog
import com.milelix.gamepro.ui.dialog.WalletDialog
import com.milelix.gamepro.uimodel.RedBagViewModel
import com.milelix.gamepro.util.CustomWebView
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.FileUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.MouseScrollToTouchHelper
import com.milelix.gamepro.util.MouseToTouchHelper
import com.milelix.gamepro.util.SystemUiUtils
import com.just.agentweb.AgentWeb
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GamePlayActivity : BaseActivity() {
    /**
     * Countdown that closes the activity. Null means no countdown is running, and onResume checks
     * for that before starting one.
     */
    private var hallJob: Job? = null
    /**
     * Parent into which AgentWeb inserts the game view. Only its layout params are changed
     * directly.
     */
    private var mContainer: WebView? = null
    /**
     * Stays null until toPlayGame returns and the page starts loading, so every use goes through
     * safe calls.
     */
    private var mAgentWeb: AgentWeb? = null
    private var gameId: Int = 0
    private var gameType: String = ""
    private lateinit var tvNotice: LoopMarqueeTextView

    private lateinit var lpMessage: LinearLayout
    private lateinit var btnMsgClose: ImageView
    /**
     * The values 2 and 3 blank the user agent in observeData.
     */
    private var orientationType = 0
    /**
     * A value of 1 with SCREEN_TYPE 0 fixes the container height at 1000 px.
     */
    private var porOrLan = 0
    private lateinit var btnClose: ImageView
    private lateinit var btnWallet: ImageView
    private var flMain: RelativeLayout? = null
    /**
     * A value of 1 with SCREEN_TYPE 0 blanks the user agent.
     */
    private var is_o8 = 0
    private lateinit var scoreDialog: UpScoreDialog
    lateinit var walletDialog: WalletDialog
    private var mRedPacketViewHelper: RedPacketViewHelper? = null

    private var click = 0
    var platform = ""
    private lateinit var redBagViewModel: RedBagViewModel

    private var lastClickTime = 0L
    private val debounceTime = 1000L
    //3分钟后回到大厅
    var delayTime = 3*60*1000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_play)

        // System bars stay visible only when ZtlManager.d() returns that exact value.
        if (ZtlManager.d() != "rk3576") {
            SystemUiUtils.hideSystemBars(this@GamePlayActivity)
        }
        // Must exist before initData, because observeData observes its giftAmount.
        redBagViewModel = ViewModelProvider(this)[RedBagViewModel::class.java]
        // initView runs first because observeData needs mContainer and mRedPacketViewHelper, which
        // it sets.
        initView()
        initData()
        // Registered after setup, so handleServiceData can rely on the lateinit views and dialogs.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        try {
            this.gameId = this.intent.getIntExtra("gameId", 0)
            // A missing extra gives null, and toString turns that into the text "null", so
            // gameType and platform are never null.
            this.gameType = this.intent.getStringExtra("gameType").toString()
            this.platform = this.intent.getStringExtra("platform").toString()
            this.orientationType = this.intent.getIntExtra("orientationType", 0)
            this.porOrLan = this.intent.getIntExtra("PorOrLan", 0)
            this.is_o8 = this.intent.getIntExtra("is_o8", 0)
            // Starts the countdown at once; the first onResume then finds a job and leaves it
            // running.
            resetHallJob()
            this.observeData()
        } catch (e: Exception) {
            // On any failure the error is written to file and no page is loaded.
            FileUtils.savedToText("加载网页错误：" + e.message)
        }
    }

    override fun initView() {
        try {
            this.mRedPacketViewHelper = RedPacketViewHelper(this)
            // The callback sends the chosen score through HttpApi.scoreUp; failures are only
            // logged.
            this.scoreDialog = UpScoreDialog(this) { score ->
                lifecycleScope.launch {
                    try {
                        HttpApi.scoreUp(score)
                    } catch (e: Exception) {
                        LogUtils.i("${e.message}")
                    }
                }
            }
            // The callback reloads the game view if a page has been created; before that the safe
            // calls make it do nothing.
            this.walletDialog = WalletDialog(this, lifecycleScope) {
                try {
                    lifecycleScope.launch {
                        mAgentWeb?.webCreator?.webView?.reload()
                    }
                } catch (e: Exception) {
                }
            }
            this.mContainer = this.findViewById(R.id.wv_game)
            this.tvNotice = this.findViewById(R.id.tv_notice)
            tvNotice.textSize = 40f
            tvNotice.setTextColor(Color.parseColor("#ffffff"))
            tvNotice.setScrollSpeed(120f)
            tvNotice.setScrollDelay(500L)
            tvNotice.setText(getString(R.string.notice_default))

            this.btnClose = this.findViewById(R.id.btn_close)
            this.btnClose.setOnClickListener {
                click = 0
                // On confirm it transfers the balance out with a fresh UUID and the platform, and
                // finishes only if that call returns. On an exception the game stays open.
                LeaveGameDialog(this, "離開遊戲", "點擊確認離開遊戲") {
                    lifecycleScope.launch {
                        try {
                            HttpApi.getTransferOutOne(UUID.randomUUID().toString(), platform)
                            finish()
                        } catch (e: Exception) {
                            LogUtils.i("转出金额：" + e.message)
                        }
                    }
                }.show()
            }
            // 鼠标左键的按下/抬起事件直接消费
            this.btnClose.setOnGenericMotionListener { _, event ->
                if ((event.source and InputDevice.SOURCE_MOUSE) != 0) {
                    when (event.action) {
                        MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.ACTION_BUTTON_RELEASE ->
                            event.actionButton == MotionEvent.BUTTON_PRIMARY
                        else -> false
                    }
                } else {
                    false
                }
            }

            this.btnWallet = this.findViewById(R.id.btn_wallet)
            this.btnWallet.setOnClickListener {
                lifecycleScope.launch {
                    try {
                        // Fetches the current user score before showing the dialog, so a failed
                        // request leaves the dialog closed.
                        walletDialog.resetScore(HttpApi.getUser().score)
                        walletDialog.show()
                    } catch (e: Exception) {
                        LogUtils.i("${e.message}")
                    }
                }
            }
            // 鼠标左键的按下/抬起事件直接消费
            this.btnWallet.setOnGenericMotionListener { _, event ->
                if ((event.source and InputDevice.SOURCE_MOUSE) != 0) {
                    when (event.action) {
                        MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.ACTION_BUTTON_RELEASE ->
                            event.actionButton == MotionEvent.BUTTON_PRIMARY
                        else -> false
                    }
                } else {
                    false
                }
            }

            this.lpMessage = this.findViewById(R.id.ll_message_panel)
            this.btnMsgClose = this.findViewById(R.id.iv_msg_close)
            this.btnMsgClose.setOnClickListener {
                lpMessage.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun observeData() {
        try {

            lifecycleScope.launch {
                try {
                    // Suspends until the game info returns. A network error goes to the catch
                    // below and shows the load-failure message.
                    val playGame = HttpApi.toPlayGame(gameId, gameType)
                    // Desktop browser agent by default. The branches below replace it with an
                    // empty string, which WebView settings treat as a request for the system
                    // default agent. Example: SCREEN_TYPE 0, orientationType 1 and is_o8 1 end
                    // with an empty agent.
                    var userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Safari/537.36 Edg/138.0.0.0"

                    if (DefaultContext.SCREEN_TYPE == 0) {
                        if (this@GamePlayActivity.orientationType == 2 || this@GamePlayActivity.orientationType == 3) {
                            userAgent = ""
                        }

                        if (this@GamePlayActivity.porOrLan == 1) {
                            // If mContainer is null the cast throws, and the catch shows the
                            // failure message.
                            val params = mContainer?.layoutParams as ViewGroup.MarginLayoutParams
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            params.height = 1000
                            mContainer?.layoutParams = params
                        }

                        if (this@GamePlayActivity.is_o8 == 1) {
                            userAgent = ""
                        }
                    } else {
                        if (this@GamePlayActivity.orientationType == 2 || this@GamePlayActivity.orientationType == 3) {
                            userAgent = ""
                        }
                    }
                    var url = "https://www.baidu.com"
                    // A null result throws here and reaches the catch. An empty URL keeps the
                    // default address above.
                    if (playGame!!.url.isNotEmpty()) {
                        url = playGame.url
                    }
                    LogUtils.i("网址是：" + url)
                    val gameWebView = CustomWebView(this@GamePlayActivity)
                    val agentBuilder = AgentWeb.with(this@GamePlayActivity)
                        .setAgentWebParent(mContainer, LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator()
                        .setWebView(gameWebView)
                        .createAgentWeb()
                    // The agent is set after ready() and before go(url), so the first request
                    // already carries it.
                    agentBuilder.ready()
                    gameWebView.settings.userAgentString = userAgent
                    this@GamePlayActivity.mAgentWeb = agentBuilder.go(url)

                    // Swaps AgentWeb's chrome client for a plain WebChromeClient with no
                    // overrides.
                    mAgentWeb?.webCreator?.webView?.webChromeClient = object : WebChromeClient() {}


                    // ATG and GameArt use the CustomWebView given to AgentWeb above.
                    // SlotMill gets no mouse conversion, and every other platform gets
                    // MouseToTouchHelper.
                    mAgentWeb?.webCreator?.let {
                        if (platform == "ATG" || platform == "GameArt") {
                            // The scroll-aware helper needs the CustomWebView type, which is why
                            // this cast is made.
                            MouseScrollToTouchHelper(it.webView as CustomWebView)
                        } else if (platform == "SlotMill") {
                            // SlotMill 不做鼠标转触摸
                        } else {
                            MouseToTouchHelper(it.webView)
                        }
                    }

                } catch (e: Exception) {
                    LogUtils.i(e.message.toString())
                    // The message is shown only while the activity is still alive, since it cannot
                    // host a new window once it is finishing or destroyed.
                    if (!isFinishing && !isDestroyed) {
                        DialogUtils.showMsgToast(this@GamePlayActivity, "信息提示", "遊戲加載失敗，請退出後重試")
                    }
                }
            }

            // Amounts equal to -1.0 are skipped; any other value starts the gift display. A null
            // value throws at it!!.
            this.redBagViewModel.giftAmount.observe(this, {
                if (it != -1.0) {
                    mRedPacketViewHelper?.showGift(it!!)

                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Cancelling and nulling the job means onResume starts a full new delay. Example: paused after
     * 2 minutes, the game still gets another 3 minutes after resuming.
     */
    override fun onPause() {
        super.onPause()
        hallJob?.cancel()
        hallJob = null
        mAgentWeb?.webCreator?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        //添加倒计时任务
        if (hallJob == null) {
            resetHallJob()
        }
        mAgentWeb?.webCreator?.webView?.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Clears the game view's cache, history, form data and SSL choices, plus every cookie in the
     * app. If no page exists it returns early, and cookies are kept as well.
     */
    fun clearWebViewCache() {
        val webView = mAgentWeb?.webCreator?.webView ?: return

        mAgentWeb?.webCreator?.webView?.apply {
            clearCache(true)
            clearHistory()
            clearFormData()
            clearSslPreferences()
        }
        CookieManager.getInstance().removeAllCookies(null)
    }


    /**
     * Runs on the main thread for every HashMap<String, String> posted on the default bus. Only
     * maps whose filter matches WANPAI_APP_MESSAGE go on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(map: HashMap<String, String>) {
        if (map["filter"] == MessageConstant.WANPAI_APP_MESSAGE) {
            handleServiceData(map)
        }
    }

    private fun handleServiceData(data: HashMap<String, String>) {
        // Missing keys read as null. Each branch below uses only the keys it needs.
        val action = data["action"]
        val score = data["score"]
        val cashInAmount = data["cashInAmount"]
        val cashInPlatformType = data["cashInPlatformType"]
        val scoreUpAmount = data["scoreUpAmount"]
        val scoreUpPlatformType = data["scoreUpPlatformType"]
        when (action) {
            "NOTICE_MESSAGE" -> {
                // A missing data key shows the text "null" in the marquee.
                val content = data["data"].toString()
                tvNotice.setText(content)
            }

            "cashIn" -> {
                if (cashInPlatformType.isNullOrBlank()) {
                    //中心钱包
                    DialogUtils.showMsgToast(this, "信息提示", "投${cashInAmount}")

                    if (::walletDialog.isInitialized && walletDialog.isShowing && score != null) {
                        walletDialog.updateScore(score.toDouble())
                    }
                } else {
                    DialogUtils.showMsgToast(
                        this,
                        "信息提示",
                        "在${cashInPlatformType}平臺投${cashInAmount}"
                    )
                }
            }

            "scoreUp" -> {
                // Same rules as cashIn: a blank platform type updates the open wallet dialog,
                // while any other type only shows a message.
                if (scoreUpPlatformType.isNullOrBlank()) {
                    //中心钱包
                    DialogUtils.showMsgToast(this, "信息提示", "上分${scoreUpAmount}")

                    if (::walletDialog.isInitialized && walletDialog.isShowing && score != null) {
                        walletDialog.updateScore(score.toDouble())
                    }

                } else {
                    DialogUtils.showMsgToast(
                        this,
                        "信息提示",
                        "在${scoreUpPlatformType}平臺上分${scoreUpAmount}"
                    )
                }
            }

            "RED_BAG" -> {
                val status = data["red_bag_status"]
                // Only status "1" starts a rain; other values are ignored.
                if (status == "1") {
                    rain()
                }

            }

            "replace" -> {
                finish()
            }

            "OPEN_SCORE" -> {
                // This check keeps a repeated OPEN_SCORE from calling show twice.
                if (!scoreDialog.isShowing) {
                    scoreDialog.show()
                }

            }

        }
    }


    override fun onDestroy() {
        try {
            // Unregistering first stops bus events from reaching views that are being torn down.
            // Dismissing the open dialog releases its window before the activity goes.
            EventBus.getDefault().unregister(this)
            if (::walletDialog.isInitialized && walletDialog.isShowing)
                walletDialog.dismiss()
            super.onDestroy()

            hallJob?.cancel()
            mRedPacketViewHelper!!.endGiftRain()

            val webView = mAgentWeb?.webCreator?.webView
            val parentView = webView?.parent as? ViewGroup
            // The view is detached from its parent before destroy, which WebView expects. Loading
            // about:blank first stops the running page.
            parentView?.removeView(webView)

            webView?.stopLoading()
            webView?.loadUrl("about:blank")
            webView?.clearHistory()
            webView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Ends any running rain first, so a repeat RED_BAG restarts it instead of stacking a second
     * one.
     */
    private fun rain() {
        mRedPacketViewHelper!!.endGiftRain()
        val rainRunnable = Runnable {
            val awards = java.util.ArrayList<BoxInfo>()
            // Builds 32 boxes with ids 0 to 31 and matching voucher text.
            for (i in 0 until 32) {
                val info = BoxInfo()
                info.setAwardId(i)
                info.setVoucher("ice $i")
                awards.add(info)
            }
            mRedPacketViewHelper!!.launchGiftRainRocket(
                0,
                awards,
                object : GiftRainListener {
                    override fun openGift(boxPrizeBean: BoxPrizeBean) {
                        // Opening any box asks the view model for a red bag. Its result comes back
                        // through giftAmount, observed in observeData.
                        redBagViewModel.getRedBag()
                    }
                }
            )
        }
        // Posted on the decor view, so it runs on the main thread 500 ms later.
        window.decorView.postDelayed(rainRunnable, 500)
    }

    /**
     * Cancels any earlier countdown before starting a new one, so only one job can finish the
     * activity.
     */
    private fun resetHallJob() {
        hallJob?.cancel()
        hallJob = null
        // This scope is not tied to the lifecycle, so onPause and onDestroy cancel the job
        // themselves. finish is switched onto the main thread.
        hallJob = CoroutineScope(Dispatchers.Default).launch {
            delay(delayTime) // 3分钟 = 180,000 毫秒
            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }
}
