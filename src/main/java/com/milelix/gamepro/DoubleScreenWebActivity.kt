/*
 * Shows a full-screen web page inside an AgentWeb container and links it to native events in both
 * directions. onCreate inflates the layout, sets the double_screen_web flag and gets the
 * RedBagViewModel, then runs initView before initData, because the page is built inside the
 * container that initView looks up. The page calls native code through the UniAppBridge JavaScript
 * interface, whose messages can close the activity or open AwaitBannerActivity, and native code
 * answers through sendMessageToUniApp, which calls window.onMessageFromNative. EventBus maps
 * marked with WANPAI_APP_MESSAGE drive toasts, wallet score updates, the notice text, closing and
 * the score dialog, and onDestroy unregisters, tears down the WebView and clears the flag.
 */
package com.milelix.gamepro

import ZtlApi.ZtlManager
import android.content.Intent
import android.os.Bundle
import android.view.InputDevice
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.just.agentweb.AgentWeb
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.BaseActivity
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.ui.activity.AwaitBannerActivity
import com.milelix.gamepro.ui.custom.LoopMarqueeTextView
import com.milelix.gamepro.ui.dialog.UpScoreDialog
import com.milelix.gamepro.ui.dialog.WalletDialog
import com.milelix.gamepro.uimodel.RedBagViewModel
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.FileUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.MouseToTouchHelper
import com.milelix.gamepro.util.SystemUiUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class DoubleScreenWebActivity : BaseActivity() {
    private lateinit var tvNotice: LoopMarqueeTextView
    private lateinit var btnClose: ImageView
    private lateinit var redBagViewModel: RedBagViewModel
    private lateinit var scoreDialog: UpScoreDialog
    private var click = 0
    private var mAgentWeb: AgentWeb? = null
    private var mContainer: LinearLayout? = null
    private var walletDialog: WalletDialog? = null
    private var userAgent: String? = null

    /**
     * Holds the page address that observeData loads; initData fills it in from the intent before
     * the coroutine reads it.
     */
    private var url = ""

    override fun initData() {
        try {
            // If the "url" extra is missing, toString turns null into the text "null", and that
            // text is what gets loaded.
            this.url = intent.getStringExtra("url").toString()
            observeData()
        } catch (e: Exception) {
            FileUtils.savedToText("加载网页错误：${e.message}")
        }
    }


    private fun observeData() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, and its block runs
        // on the main thread, where WebView setup has to happen.
        lifecycleScope.launch {
            try {
                // mContainer must already be set by initView, and -1, -1 is MATCH_PARENT for both
                // width and height.
                val builder = AgentWeb.with(this@DoubleScreenWebActivity)
                    .setAgentWebParent(mContainer, LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .createAgentWeb()
                builder.ready()

                // The AgentWeb returned by go is stored in mAgentWeb, which is how the bridge
                // setup, sendMessageToUniApp and onDestroy all reach the WebView.
                this@DoubleScreenWebActivity.mAgentWeb = builder.go(this@DoubleScreenWebActivity.url)
                this@DoubleScreenWebActivity.mAgentWeb?.webCreator?.webView?.apply {
                    // "UniAppBridge" is the global name the page calls, and onDestroy removes the
                    // interface by the same name, so the two must match.
                    addJavascriptInterface(ObserveDataBridge(this@DoubleScreenWebActivity), "UniAppBridge")
                }

                // 初始化鼠标→触摸转换辅助工具
                this@DoubleScreenWebActivity.mAgentWeb?.webCreator?.webView?.let {
                    val helper = MouseToTouchHelper(it)
                }
            } catch (e: Exception) {
                // Errors are only logged, so mAgentWeb can stay null, and every later ?. chain on
                // it then does nothing.
                LogUtils.i(e.message.toString())
            }
        }
    }

    override fun initView() {
        try {
            mContainer = findViewById(R.id.wv_game)
            tvNotice = findViewById(R.id.tv_notice)
            // The score chosen in the dialog is sent by HttpApi.scoreUp inside lifecycleScope, so
            // the request is cancelled if the activity is destroyed.
            scoreDialog = UpScoreDialog(this) { score ->
                lifecycleScope.launch { HttpApi.scoreUp(score) }
            }
            // A primary mouse button press or release returns true and is consumed; every other
            // event, including other buttons, returns false and passes on.
            btnClose.setOnGenericMotionListener { _, event ->
                // 判断是鼠标左键点击（按下/松开）
                if ((event.source and InputDevice.SOURCE_MOUSE) != 0) {
                    when (event.action) {
                        MotionEvent.ACTION_BUTTON_PRESS -> {
                            // 鼠标按键按下（左/右）
                            if (event.actionButton == MotionEvent.BUTTON_PRIMARY) {
                                return@setOnGenericMotionListener true
                            }
                        }

                        MotionEvent.ACTION_BUTTON_RELEASE -> {
                            // 鼠标按键松开（左/右）
                            if (event.actionButton == MotionEvent.BUTTON_PRIMARY) {
                                return@setOnGenericMotionListener true
                            }
                        }
                    }
                }
                false
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class ObserveDataBridge(private val activity: DoubleScreenWebActivity) {
        @JavascriptInterface
        fun postMessage(json: String) {
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // handling moves to the UI thread, where finish and startActivity are called.
            activity.runOnUiThread {
                handleMessage(json, activity)
            }
        }

        private fun handleMessage(message: String, activity: DoubleScreenWebActivity) {
            try {
                val json = JSONObject(message)
                // opt returns null for a missing "type", which matches neither string, so nothing
                // happens; malformed JSON throws and is caught below.
                val type = json.opt("type")

                if (type == "CLOSE_WEBVIEW") {
                    activity.finish() // 关闭 WebView 页面
                } else if (type == "SHOW_BANNER") {
                    val intent = Intent(activity, AwaitBannerActivity::class.java)
                    activity.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_double_screen_web)
        // System bars are hidden on every device except one where ZtlManager.d() returns "rk3576".
        if (ZtlManager.d() != "rk3576") {
            SystemUiUtils.hideSystemBars(this)
        }
        // While this flag is true, OPEN_SCORE sends REFRESH_PAGE to the page instead of showing
        // the score dialog; onDestroy sets it back to false.
        EncryptedPrefsManager.putBoolean("double_screen_web", true)

        val provider = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val modelClass = RedBagViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key follows the default ViewModelProvider key form, so this lookup returns the same
        // instance as any default-key request for RedBagViewModel on this store.
        redBagViewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            modelClass
        )



        // initView must run first, because initData starts the coroutine that places the WebView
        // into mContainer.
        initView()
        initData()
        // 注册 EventBus 接收消息
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(map: HashMap<String, String>) {
        // Maps without a "filter" entry give null, which never equals the constant, so they are
        // ignored.
        if (map["filter"] == MessageConstant.WANPAI_APP_MESSAGE) {
            handleServiceData(map)
        }
    }

    /**
     * 消息处理
     */
    private fun handleServiceData(data: HashMap<String, String>) {
        // Every field is a nullable string, and a missing key shows up as "null" inside the toast
        // text, for example "上分null".
        val messageType = data["action"]
        val score = data["score"]
        val cashInAmount = data["cashInAmount"]
        val cashInPlatformType = data["cashInPlatformType"]
        val scoreUpAmount = data["scoreUpAmount"]
        val scoreUpPlatformType = data["scoreUpPlatformType"]

        when (messageType) {
            "scoreUp" -> {
                // A blank or missing platform type means a local score-up: a toast plus a wallet
                // refresh if the wallet is showing; otherwise only a toast that names the
                // platform.
                if (scoreUpPlatformType.isNullOrBlank()) {
                    DialogUtils.showMsgToast(
                        this,
                        "信息提示",
                        "上分${scoreUpAmount}"
                    )
                    if (walletDialog != null && walletDialog!!.isShowing) {
                        score?.let { walletDialog!!.updateScore(it.toDouble()) }
                    }
                } else {
                    DialogUtils.showMsgToast(
                        this,
                        "信息提示",
                        "在${scoreUpPlatformType}平臺上分${scoreUpAmount}"
                    )
                }
            }

            "cashIn" -> {
                if (cashInPlatformType.isNullOrBlank()) {
                    DialogUtils.showMsgToast(
                        this,
                        "信息提示",
                        "投${cashInAmount}"
                    )
                    if (walletDialog != null && walletDialog!!.isShowing) {
                        score?.let { walletDialog!!.updateScore(it.toDouble()) }
                    }
                } else {
                    DialogUtils.showMsgToast(
                        this,
                        "信息提示",
                        "在${cashInPlatformType}平臺投${cashInAmount}"
                    )
                }
            }
            "NOTICE_MESSAGE"->{
                val data2 = data["data"]
                // A missing "data" entry sets the notice to the text "null".
                tvNotice.text = data2.toString()
            }
            // 关闭当前页面
            "replace" -> {
                finish()
            }

            "OPEN_SCORE" -> {
                // UniApp 双屏
                if (EncryptedPrefsManager.getBoolean("double_screen_web",false)) {
                    // No data map is passed, so the page receives "{}" as its second argument.
                    sendMessageToUniApp("REFRESH_PAGE")
                } else {
                    if (!scoreDialog.isShowing) {
                        // 点击上分直接弹窗
                        scoreDialog.show()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
       EventBus.getDefault().unregister(this)
        // The wallet dialog is closed before super.onDestroy so that it does not outlive its
        // window.
        if (walletDialog != null && walletDialog!!.isShowing) {
            walletDialog!!.dismiss()
        }
        super.onDestroy()
        // The WebView is detached from its parent before it is stopped, blanked, cleared and
        // destroyed, so destroy runs on a view that is no longer attached.
        val webView = this@DoubleScreenWebActivity.mAgentWeb?.webCreator?.webView
        webView?.run {
            removeJavascriptInterface("UniAppBridge") // 移除桥接接口
            (parent as? ViewGroup)?.removeView(this) // 从父容器中脱离
            stopLoading() // 停止网页加载
            loadUrl("about:blank") // 加载空白页释放资源
            clearHistory() // 清除历史记录
            destroy() // 调用 WebView 销毁方法
        }
        // Resetting the flag means OPEN_SCORE shows the score dialog again once this page is gone.
        EncryptedPrefsManager.putBoolean("double_screen_web",false)
    }

    /**
     * 发送消息到 UniApp
     * @param type 消息类型
     * @param data 消息数据
     */
    fun sendMessageToUniApp(type: String, data: Map<String, Any>? = null) {
        try {
            val webView: WebView? = this@DoubleScreenWebActivity.mAgentWeb?.webCreator?.webView
            webView?.let {
                // 将数据转换为 JSON 字符串
                val jsonData = if (data != null) {
                    val gson = JSONObject()
                    data.forEach { (key, value) ->
                        gson.put(key, value)
                    }
                    gson.toString()
                } else {
                    "{}"
                }

                // 参数转义为 JS 字符串字面量后再拼入脚本
                val js = "javascript:window.onMessageFromNative && window.onMessageFromNative(" +
                        JSONObject.quote(type) + ", " + JSONObject.quote(jsonData) + ")"
                // For type "REFRESH_PAGE" with no data, the script is
                // javascript:window.onMessageFromNative &&
                // window.onMessageFromNative("REFRESH_PAGE", "{}"), so the page gets the data as a
                // string it must parse; evaluateJavascript is called on the UI thread.
                runOnUiThread {
                    sendScriptToWebView(it, js, type, jsonData)
                }
            }
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
    }

    companion object {
        private fun sendScriptToWebView(
            webView: WebView,
            script: String,
            action: String,
            message: String
        ) {
            // The result callback ignores the value the page returns, so the send is
            // fire-and-forget.
            webView.evaluateJavascript(script) { result ->
            }
        }
    }
}
