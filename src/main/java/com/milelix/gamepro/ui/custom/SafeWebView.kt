/*
 * Wraps one WebView in a FrameLayout so the WebView can be destroyed and rebuilt while this layout
 * stays in the view tree. createWebView builds and configures a WebView and makes it the only
 * child, and removeWebView destroys it and clears the field. The last URL given to loadUrl is kept
 * in currentUrl, which outlives each WebView. It is reloaded into the new WebView after a
 * render-process crash or after a detach and reattach. While no WebView exists, loadUrl only
 * records the URL and reload does nothing.
 */
package com.milelix.gamepro.ui.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

class SafeWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null between removeWebView and the next createWebView; every use goes through a safe call,
     * so calls made in that state are skipped.
     */
    private var webView: WebView? = null
    private var currentUrl: String? = null

    init {
        createWebView()
    }

    private fun createWebView() {
        // 使用 applicationContext 创建 WebView
        val wv = WebView(context.applicationContext).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.WHITE)

            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = false
                allowContentAccess = true
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                setSupportZoom(true)
                builtInZoomControls = false
            }

            WebView.setWebContentsDebuggingEnabled(false)

            // 软件层渲染
            setLayerType(LAYER_TYPE_SOFTWARE, null)

            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return false
                }

                override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                    // 渲染进程结束时，不再操作旧 WebView，直接重建
                    detail?.didCrash()
                    // 清理旧 WebView
                    removeWebView()
                    // 重建并恢复上次加载的地址
                    createWebView()
                    // Inside apply, removeWebView and createWebView resolve to this layout's
                    // methods, but a bare loadUrl would call the old WebView's own method, so the
                    // qualifier sends the URL to the new WebView and records it again in
                    // currentUrl.
                    currentUrl?.let { this@SafeWebView.loadUrl(it) }
                    return true // 表示我们已处理崩溃
                }
            }
            webChromeClient = WebChromeClient()
        }

        // 防止重复叠加
        removeAllViews()
        // A WebView destroyed by removeWebView is still a child of this layout until the
        // removeAllViews above clears it, because removeWebView only clears the WebView's own
        // children.
        addView(wv)
        webView = wv
    }

    private fun removeWebView() {
        webView?.apply {
            // 断开引用与资源释放
            loadUrl("about:blank")
            stopLoading()
            removeAllViews()
            destroy()
        }
        webView = null
    }

    fun loadUrl(url: String) {
        currentUrl = url
        webView?.loadUrl(url)
    }

    fun reload() {
        webView?.reload()
    }

    /**
     * createWebView runs from init, the crash handler and onAttachedToWindow, so a view that is
     * reattached later gets a new WebView.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (webView == null) {
            createWebView()
            currentUrl?.let { loadUrl(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 从窗口分离时销毁子 WebView
        removeWebView()
    }
}
