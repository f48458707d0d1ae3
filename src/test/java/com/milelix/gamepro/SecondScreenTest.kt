/*
 * Starts the second screen's pages directly from an Intent, while a hall opened by logIn stands in
 * for the kiosk's first screen. The dual-screen test follows one web page through its life: the
 * loaded url, a prefs flag set while it lives and cleared on destroy, the page refresh an
 * OPEN_SCORE event triggers, a pushed notice, and the two bridge messages that start the banner
 * screen and close the page. The banner test checks the hall's idle banner count and that a tap
 * finishes the hall.
 */
package com.milelix.gamepro

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.ui.activity.AwaitBannerActivity
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pages the kiosk's second screen starts by their Intent (the dual-screen web page, the hall banners). */
@RunWith(RobolectricTestRunner::class)
class SecondScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = TestServer.reset()

    @After
    fun tearDown() = closeHall()

    @Test
    fun dualScreenPageLoadsItsUrlRefreshesOnTheScoreKeyShowsNoticesAndFollowsThePage() {
        logIn() // the hall is up, as on the kiosk's first screen
        val url = server.url() + "_stub/page/uniapp"
        // The url arrives as an Intent extra, the same way the second screen starts this page.
        val controller = Robolectric.buildActivity(DoubleScreenWebActivity::class.java,
            Intent(context, DoubleScreenWebActivity::class.java).putExtra("url", url)).setup()
        val page = controller.get()
        var web: WebView? = null
        // The WebView sits two levels inside the wv_game container and appears only after the page
        // builds it, so it is polled for.
        waitUntil { web = (page.findViewById<ViewGroup>(R.id.wv_game).getChildAt(0) as? ViewGroup)?.getChildAt(0) as? WebView; web != null }
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(EncryptedPrefsManager.getBoolean("double_screen_web", false))

        EventBus.getDefault().post(hashMapOf("filter" to MessageConstant.WANPAI_APP_MESSAGE, "action" to "OPEN_SCORE"))
        waitUntil { shadowOf(web).lastEvaluatedJavascript?.contains("\"REFRESH_PAGE\"") == true }
        // The push is retried until it returns more than zero, since the page's push subscription
        // is made asynchronously.
        waitUntil { server.push("global-notice", "global-notice", """{"event_id":"n1","notice":"今晚維護"}""") > 0 }
        waitUntil { page.findViewById<TextView>(R.id.tv_notice).text.toString() == "今晚維護" }

        // Calling the registered UniAppBridge directly stands in for the web page posting a
        // message.
        val bridge = shadowOf(web).getJavascriptInterface("UniAppBridge") as DoubleScreenWebActivity.ObserveDataBridge
        bridge.postMessage("""{"type":"SHOW_BANNER"}""")
        // The main looper is idled so anything the bridge posted to the main thread runs before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AwaitBannerActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        bridge.postMessage("""{"type":"CLOSE_WEBVIEW"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        // The page must be destroyed, not only finishing, before the double_screen_web flag reads
        // false.
        controller.pause().stop().destroy()
        assertFalse(EncryptedPrefsManager.getBoolean("double_screen_web", true))
    }

    @Test
    fun hallShowsTheIdleBannerImagesAndATapClosesIt() {
        logIn() // the hall is up, as on the kiosk's first screen
        // A second hall is built from a plain Intent; the one logIn opened stays alive alongside
        // it.
        val hall = Robolectric.buildActivity(HallActivity::class.java, Intent(context, HallActivity::class.java)).setup().get()
        val banner = hall.findViewById<Banner<*, *>>(R.id.banner)
        waitUntil { banner.adapter != null }
        assertEquals(2, banner.realCount)
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        waitUntil { pages.childCount > 0 }
        // The banner page is the pager's inner RecyclerView child, so the click goes to that view.
        pages.getChildAt(0).performClick()
        assertTrue(hall.isFinishing)
    }
}
