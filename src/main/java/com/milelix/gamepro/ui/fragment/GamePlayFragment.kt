/*
 * Shows one of two game panes in a split-screen activity, picked as "top" or "bottom" by the
 * fragment argument. When the view is created, the fragment finds the WebView container and
 * observes the matching game bean in the shared activity view model, copying its fields into
 * fragment state. Each time the fragment is shown, observeData uses that state to request a play
 * URL, build an AgentWeb-hosted CustomWebView, configure it and attach a touch helper chosen by
 * platform. Hiding the fragment or destroying its view tears the WebView down, so the next show
 * builds a fresh one.
 */
package com.milelix.gamepro.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.just.agentweb.AgentWeb
import com.milelix.gamepro.R
import com.milelix.gamepro.SplitGamePlayActivity
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.GameBean
import com.milelix.gamepro.uimodel.SharedViewModel
import com.milelix.gamepro.util.CustomWebView
import com.milelix.gamepro.util.KeyboardUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.MouseScrollToTouchHelper
import com.milelix.gamepro.util.MouseToTouchHelper
import kotlinx.coroutines.launch

class GamePlayFragment : Fragment() {

    /**
     * Set only when observeData gets as far as loading a URL; the teardown in onHiddenChanged and
     * onDestroyView reaches the live WebView through it.
     */
    private var mAgentWeb: AgentWeb? = null
    /**
     * AgentWeb attaches the game WebView inside this view, and its layout params are resized for
     * some games.
     */
    private var mContainer: WebView? = null
    private lateinit var view: View

    private var gameId = 0
    private var orientationType = 0
    private var porOrLan = 0
    private var is_o8 = 0

    /**
     * Replaced in initData by the argument value; "top" selects the top bean and request slot 1,
     * and any other value selects slot 2.
     */
    private var type: String? = "top"

    private val sharedViewModel: SharedViewModel by activityViewModels()

    private fun initData() {
        // Without arguments this becomes null, so neither observer below ever calls initWeb.
        type = arguments?.getString(ARG_PARAM)

        // Both LiveData are observed with the activity as owner; the type check lets only the
        // pane's own bean update its state.
        sharedViewModel.gameBeanTop.observe(requireActivity()) {
            if (type == "top") {
                initWeb(it)
            }
        }
        sharedViewModel.gameBeanBottom.observe(requireActivity()) {
            if (type == "bottom") {
                initWeb(it)
            }
        }
    }

    private fun initView() {
        try {
            mContainer = view.findViewById(R.id.wv_game)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var gameType: String = ""
    private var platform: String = ""

    /**
     * Only stores values for a later observeData call; a null bean or missing platform_game resets
     * each field to 0 or an empty string.
     */
    private fun initWeb(bean: GameBean?) {
        gameId = bean?.game_id ?: 0
        gameType = bean?.platform_game?.platform ?: ""
        orientationType = bean?.platform_game?.orientation_type ?: 0
        porOrLan = bean?.platform_game?.por_or_lan ?: 0
        platform = bean?.platform_game?.platform?:""
        is_o8 = bean?.platform_game?.is_o8 ?: 0
    }

    /**
     * 游戏跳转
     */
    private fun observeData() {

        try {
            lifecycleScope.launch {
                try {
                    // The third argument tells the server which pane is asking: 1 for top, 2 for
                    // bottom.
                    var playGameBean = HttpApi.toPlayGame(gameId, gameType, if (type == "top") 1 else 2)
                    // Desktop user agent by default; the branches below clear it, and an empty
                    // string makes WebView fall back to its own default agent.
                    var ua = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Safari/537.36 Edg/138.0.0.0"
                    // On screen type 1, orientation types 2 and 3 and is_o8 == 1 clear the agent,
                    // and por_or_lan == 1 sets the container to full width and 1000 px high; other
                    // screen types only apply the orientation check.
                    if (DefaultContext.SCREEN_TYPE == 1) {
                        if (orientationType == 2 || orientationType == 3) {
                            ua = ""
                        }
                        if (porOrLan == 1) {
                            val layoutParams = mContainer?.layoutParams as ViewGroup.MarginLayoutParams
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams.height = 1000
                            mContainer?.layoutParams = layoutParams
                        }
                        // O8 游戏使用默认UA
                        if (is_o8 == 1) {
                            ua = ""
                        }
                    } else {
                        if (orientationType == 2 || orientationType == 3) {
                            ua = ""
                        }
                    }
                    var url = "https://www.baidu.com"
                    // A null response throws here and is caught by the inner catch, so nothing
                    // loads; an empty url keeps the fixed default address.
                    if (playGameBean!!.url.length > 0) {
                        url = playGameBean.url
                    }
                    LogUtils.i("网址是：$url")
                    // Created here so its concrete type is known; the ATG/GameArt branch below
                    // casts AgentWeb's WebView back to CustomWebView.
                    val gameWebView = CustomWebView(requireActivity())
                    val preparedWeb = AgentWeb.with(requireActivity())
                        .setAgentWebParent(mContainer, LinearLayout.LayoutParams(-1,-1))
                        .useDefaultIndicator().setWebView(gameWebView).createAgentWeb()
                    // Settings are applied after ready() and before go(url), so the first request
                    // already uses the chosen agent and no-cache mode.
                    preparedWeb.ready()
                    val settings = gameWebView.settings
                    if (settings != null) {
                        settings.userAgentString = ua
                        settings.cacheMode = WebSettings.LOAD_NO_CACHE
                        settings.javaScriptEnabled = true
                        settings.mediaPlaybackRequiresUserGesture = false
                        settings.allowFileAccess = true
                        settings.allowContentAccess = true
                    }
                    mAgentWeb = preparedWeb.go(url)
                    mAgentWeb?.webCreator?.webView?.let {
                        it.clearCache(true)
                        it.clearHistory()
                    }
                    // Replaces the chrome client; answering onShowCustomView with
                    // onCustomViewHidden at once keeps pages from entering fullscreen.
                    mAgentWeb?.webCreator?.webView?.webChromeClient = object : WebChromeClient() {
                        override fun onShowCustomView(view: View?, callback: CustomViewCallback) {
                            // 禁用全屏功能
                            callback.onCustomViewHidden()
                        }
                    }
                    // The platform picks the touch helper. ATG and GameArt use the CustomWebView
                    // given to AgentWeb, SlotMill gets none, and all others get MouseToTouchHelper.
                    mAgentWeb?.webCreator?.let { webClient ->
                        when (platform) {
                            "ATG","GameArt" -> {
                                // The cast succeeds only because AgentWeb was handed the
                                // CustomWebView created above.
                                MouseScrollToTouchHelper(webClient.webView as CustomWebView)
                            }
                            "SlotMill" -> {

                            }
                            else -> {
                                MouseToTouchHelper(webClient.webView)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in the request or the setup is only logged, and the pane stays
                    // empty.
                    LogUtils.i(e.message.toString())
                }
            }
        } catch (e: Exception) {
            // Covers only the launch call itself; errors inside the coroutine are handled by the
            // inner catch.
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_game_play, container, false)
        KeyboardUtils.setupUIToHideKeyboard(view, requireActivity())
        // The container must be found before initData, because the observers may fire once the
        // view exists.
        initView()
        initData()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // 销毁WebView
        val webView = mAgentWeb?.webCreator?.webView
        // The WebView is removed from its parent before it is stopped, blanked, cleared and
        // destroyed.
        if (webView != null) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.stopLoading()
            webView.loadUrl("about:blank")
            webView.clearHistory()
            webView.destroy()
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The WebView is destroyed while mAgentWeb still refers to it; showing the fragment again
        // replaces mAgentWeb through observeData.
        if (hidden) {
            // Fragment被隐藏，释放WebView资源
            val webView = mAgentWeb?.webCreator?.webView
            webView?.let {
                // 从父容器移除WebView
                (it.parent as? ViewGroup)?.removeView(it)
                // 停止加载并释放资源
                it.stopLoading()
                it.loadUrl("about:blank")
                it.clearHistory()
                it.destroy()
            }
        } else {
            // Requires the host to be SplitGamePlayActivity; if either play flag is set, the load
            // waits 500 ms on the main looper, otherwise it starts at once.
            if ((activity as SplitGamePlayActivity).playGameTop || (activity as SplitGamePlayActivity).playGameBottom) {
                Handler(Looper.getMainLooper()).postDelayed(
                    { observeData() }, 500
                )
            } else {
                observeData()
            }

        }
    }

    private var lastClickTime: Long = 0

    private val debounceTime: Long = 1000 // 冷却时间，1000毫秒（1秒）

    companion object {
        private const val ARG_PARAM = "param"

        /**
         * Callers pass "top" or "bottom", and initData reads the value back under ARG_PARAM.
         */
        fun newInstance(param: String): GamePlayFragment {
            val fragment = GamePlayFragment()
            val args = Bundle()
            args.putString(ARG_PARAM, param)
            fragment.arguments = args
            return fragment
        }
    }
}
