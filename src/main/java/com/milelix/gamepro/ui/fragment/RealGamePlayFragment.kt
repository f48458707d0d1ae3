/*
 * Hosts a web game page inside the wv_game container for one of two slots, picked by the "top" or
 * "bottom" argument given to newInstance. The matching shared LiveData only records the game name,
 * and nothing is loaded until onHiddenChanged(false) calls observeData. observeData asks HttpApi
 * for that name's lobby URL, builds a fresh WebView wrapped by AgentWeb inside the container,
 * picks a user agent by screen type and loads the address. Hiding the fragment or destroying its
 * view detaches and destroys that WebView, so each show starts with a new one.
 */
package com.milelix.gamepro.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.milelix.gamepro.R
import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.RealGameBean
import com.milelix.gamepro.uimodel.SharedViewModel
import com.milelix.gamepro.util.KeyboardUtils
import com.milelix.gamepro.util.LogUtils
import com.milelix.gamepro.util.MouseToTouchHelper
import com.milelix.gamepro.util.dpToPx
import com.milelix.gamepro.util.setSizeAndCenter
import com.just.agentweb.AgentWeb
import kotlinx.coroutines.launch

class RealGamePlayFragment : Fragment()
{
    private val sharedViewModel: SharedViewModel by activityViewModels()
    //定义容器
    private var mContainer: WebView? = null
    //获取AgentWeb
    private var mAgentWeb: AgentWeb? = null
    /**
     * Set by initWeb from whichever slot's bean arrives, and empty when the bean or its name is
     * null; observeData reads it for the lobby request and for the size and user agent choices.
     */
    private var gameName: String = ""
    private lateinit var view: View
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_real_game_play, container, false)
        KeyboardUtils.setupUIToHideKeyboard(view, requireActivity())
        initView()
        initData()
        return view
    }

    private fun initData()
    {
        // Any value other than "top" or "bottom", or missing arguments, means neither observer
        // ever sets gameName.
        val param = arguments?.getString(ARG_PARAM)

        // Both observers use the activity as lifecycle owner, so they stay active for the
        // activity's lifetime rather than this view's.
        sharedViewModel.realGameBeanTop.observe(requireActivity(), Observer {
            if (param == "top") {
                initWeb(it)
            }
        })

        sharedViewModel.realGameBeanBottom.observe(requireActivity(), Observer {
            if (param == "bottom") {
                initWeb(it)
            }
        })
    }

    private fun initView()
    {
        try
        {
            mContainer = view.findViewById(R.id.wv_game)
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Only stores the name; the page itself is loaded later by observeData.
     */
    private fun initWeb(it: RealGameBean?)
    {
        gameName = it?.name ?: ""
    }


    private fun observeData()
    {
        lifecycleScope.launch {
            try
            {
                val newsResponse = HttpApi.getLobbyURLToken(gameName)
                // Fallback address, used when the response has an empty lobby_url.
                var adress = "https://www.baidu.com"
                val ua = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Safari/537.36 Edg/138.0.0.0"
                if (newsResponse != null)
                {
                    if (newsResponse.lobby_url.isNotEmpty())
                    {
                        adress = newsResponse.lobby_url
                    }
                    LogUtils.i("网址是：$adress")
                    LogUtils.i("网址是：$gameName")
                    LogUtils.i("网址是：${DefaultContext.SCREEN_TYPE}")
                    // On screen type 0 only the T9 game gets its container resized to 900 by 900
                    // dp through setSizeAndCenter; other names keep the layout size.
                    if (DefaultContext.SCREEN_TYPE == 0 && gameName == "T9")
                    {
                        val width = mContainer!!.dpToPx(900)
                        val height = mContainer!!.dpToPx(900)
                        mContainer!!.setSizeAndCenter(width, height)
                    }
                    // A new WebView on every call, handed to AgentWeb with match-parent params
                    // (-1, -1) so it fills mContainer.
                    val gameWebView = WebView(requireActivity())
                    val preAgentWeb = AgentWeb.with(requireActivity())
                        .setAgentWebParent(mContainer, LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator()
                        .setWebView(gameWebView)
                        .createAgentWeb()
                    preAgentWeb.ready()
                    // On screen type 1, games whose name appears in the stored realGamePlatform
                    // string get the fixed ua, and others keep the WebView default with " Mobile"
                    // appended. The check is a substring match, so an empty gameName always
                    // matches. Every other screen type uses the fixed ua.
                    if (DefaultContext.SCREEN_TYPE == 1)
                    {
                        val platstr = EncryptedPrefsManager.getString("realGamePlatform")
                        if (platstr != null && platstr.contains(gameName))
                        {

                            gameWebView.settings.userAgentString = ua
                        }
                        else
                        {
                            gameWebView.settings.userAgentString += " Mobile"
                        }
                    }
                    else
                    {
                        gameWebView.settings.userAgentString = ua
                    }
                    // The user agent is set before go() starts loading, so the first request
                    // already carries it.
                    mAgentWeb = preAgentWeb.go(adress)
                }

                mAgentWeb?.webCreator?.let { MouseToTouchHelper(it.webView) }

            } catch (e: Exception)
            {
                // Any failure, including a null mContainer at the !! accesses, is only logged and
                // leaves the container without a page.
                LogUtils.i(e.message.toString())
            }
        }
    }


    companion object
    {
        private val ARG_PARAM = "param"

        fun newInstance(param: String): RealGamePlayFragment
        {
            val fragment = RealGamePlayFragment()
            val args = Bundle()
            args.putString(ARG_PARAM, param)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)
        if (hidden)
        {
            // The WebView is detached, stopped, blanked and destroyed in that order; showing the
            // fragment again builds a new one in observeData.
            val webView = mAgentWeb?.webCreator?.webView
            (webView?.parent as? ViewGroup)?.removeView(webView)
            webView?.stopLoading()
            webView?.loadUrl("about:blank")
            webView?.clearHistory()
            webView?.destroy()
        }
        else
        {
            observeData()
        }
    }

    override fun onDestroyView()
    {
        // mAgentWeb is cleared after destroy so later code cannot reach the destroyed WebView
        // through it.
        val webView = mAgentWeb?.webCreator?.webView
        (webView?.parent as? ViewGroup)?.removeView(webView)
        webView?.stopLoading()
        webView?.destroy()
        mAgentWeb = null
        super.onDestroyView()
    }

}
