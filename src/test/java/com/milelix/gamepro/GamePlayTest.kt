/*
 * Exercises the electronic game page and the live-dealer lobby end to end. Each test logs in and
 * reaches the page through the hall as a user would. It then checks the loaded URL, pushed
 * notices, the red-packet rain, the wallet dialog and the points moved on leaving, against the
 * test server's member record. Helpers follow one pattern: click a view, then poll with waitUntil
 * until the main looper has produced the expected state. The file also defines tabList and tap,
 * which PhysicalTest uses as well.
 */
package com.milelix.gamepro

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.GameBean
import com.milelix.gamepro.uimodel.RealGameViewModel
import com.milelix.gamepro.util.CustomWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The electronic game page and the live-dealer lobby, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class GamePlayTest {
    private val server = TestServer.reset()

    @After
    fun tearDown() = closeHall()

    private fun score() = server.member(1)["score"].asDouble

    /**
     * Advances Robolectric's paused main looper by ms, which runs delayed posts such as animation
     * frames.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Logs in, opens the hall's tab, taps its first tile twice (select, open) and starts the page the hall starts.
     * The live-dealer list loads as its tab is made and again on its button: the taps wait for both, as a new list
     * drops the selection.
     */
    private fun <T : Activity> fromHall(cls: Class<T>, tab: Int): T {
        val hall = logIn()
        // Only tab 1 is switched to with a button here; other tabs are used as the hall shows
        // them.
        if (tab == 1) hall.findViewById<View>(R.id.btn_zrsx).performClick()
        val list = hall.tabList(tab)
        if (tab == 1) waitUntil {
            ViewModelProvider(hall.supportFragmentManager.findFragmentByTag("f1")!!)[RealGameViewModel::class.java].isLoading.value == false
        }
        list.tap(0)
        // The first tap selects the tile; if the item is not a GameBean, the check passes at once.
        waitUntil { ((list.adapter as ListAdapter<*, *>).currentList[0] as? GameBean)?.isSelected ?: true }
        list.tap(0)
        var intent: Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so the intent is kept
        // at the moment it is seen.
        waitUntil { shadowOf(hall).nextStartedActivity?.also { intent = it } != null }
        assertEquals(cls.name, intent!!.component!!.className)
        // The page is built from the captured intent, so it gets the same extras the hall set.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun electronicGame() = fromHall(GamePlayActivity::class.java, 0)

    /** The WebView AgentWeb put in the page's wv_game, once it has a page. */
    private fun Activity.page(): WebView {
        var web: WebView? = null
        waitUntil {
            val box = findViewById<ViewGroup>(R.id.wv_game)
            // The WebView sits two levels down: it is the first child of wv_game's first child.
            web = (box.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? WebView
            web?.let { shadowOf(it).lastLoadedUrl } != null
        }
        return web!!
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    /** The wallet that a game page's wallet button opens. */
    private fun Activity.openWallet(): Dialog {
        findViewById<View>(R.id.btn_wallet).performClick()
        waitUntil { latestDialog()?.isShowing == true }
        return latestDialog()
    }

    /** Leaves a game page as a user does: its close button, then the confirmation. */
    private fun Activity.leave() {
        findViewById<View>(R.id.btn_close).performClick()
        // The confirmation is read as the latest dialog right after the click, so it must be shown
        // synchronously.
        latestDialog().findViewById<View>(R.id.tv_sure).performClick()
        waitUntil { isFinishing }
    }

    @Test
    fun electronicGameLoadsThePlayUrlShowsNoticesAndTheWalletAndLeavingTransfersThePointsOut() {
        val game = electronicGame()
        // Entering took the whole 1000 out of the member's score. On leaving, those points come
        // back on top of the 200 set below, giving 1200.
        assertEquals(0.0, score(), 0.0)
        val web = game.page()
        assertEquals(server.url() + "_stub/page/game-mahjong-ways?screen=1", shadowOf(web).lastLoadedUrl)
        assertTrue(web is CustomWebView)
        // The push is retried until it reports a positive count, so a push sent before the page
        // has connected is not lost.
        waitUntil { server.push("global-notice", "global-notice", """{"event_id":"n1","notice":"今晚維護"}""") > 0 }
        waitUntil { game.findViewById<TextView>(R.id.tv_notice).text.toString() == "今晚維護" }

        server.member(1).addProperty("score", 200.0)
        val wallet = game.openWallet()
        assertEquals("200.0", wallet.findViewById<TextView>(R.id.tv_wallet).text.toString())
        wallet.findViewById<View>(R.id.iv_cancel).performClick()

        game.leave()
        assertEquals(1200.0, score(), 0.0)
    }

    @Test
    fun redPacketPushStartsTheRainAndAnOpenedPacketShowsTheAmount() {
        val game = electronicGame()
        val content = game.findViewById<ViewGroup>(android.R.id.content)
        waitUntil { server.push("user-1", "red_bag.status", """{"red_bag_status":"1"}""") > 0 }
        // The rain is added as a second child of the content view; idling 100 ms per check lets it
        // appear.
        waitUntil { idle(100); content.childCount == 2 }
        val rain = content.getChildAt(1)
        // tap where the first column of packets falls until one opens
        val x = rain.width / 16f
        val y = rain.height / 2f
        // Each round runs one 16 ms frame and taps once. The round ends when the server's red_bag
        // count drops below 3, meaning a packet was opened, with up to 20 s allowed.
        waitUntil(20_000) {
            idle(16)
            val t = SystemClock.uptimeMillis()
            rain.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            server.data().getAsJsonObject("red_bag")["count"].asInt < 3
        }
        waitUntil { (0 until content.childCount).any { (content.getChildAt(it) as? TextView)?.text == "8.88" } }
        // The opened packet's 8.88 is credited onto a score of 0, since entering the game had
        // taken the member's points.
        assertEquals(8.88, score(), 0.001)
    }

    @Test
    fun liveDealerLoadsTheLobbyTransfersInFromTheWalletAndOutOnLeaving() {
        val lobby = fromHall(RealGamePlayActivity::class.java, 1)
        val web = lobby.page()
        assertEquals(server.url() + "_stub/page/lobby-T9", shadowOf(web).lastLoadedUrl)
        // a mouse click on T9's lobby reaches the page as a touch (the mouse-scroll helper on the CustomWebView)
        val touches = ArrayList<Int>()
        // The listener only records each action; returning false leaves the event to the WebView.
        web.setOnTouchListener { _, e -> touches.add(e.action); false }
        for (action in listOf(MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.ACTION_BUTTON_RELEASE)) {
            val t = SystemClock.uptimeMillis()
            val pointer = MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_MOUSE }
            val at = MotionEvent.PointerCoords().apply { x = 10f; y = 10f }
            web.dispatchGenericMotionEvent(MotionEvent.obtain(t, t, action, 1, arrayOf(pointer), arrayOf(at), 0,
                MotionEvent.BUTTON_PRIMARY, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0))
        }
        // The mouse button press and release arrive as a touch down followed by a touch up.
        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches)

        server.member(1).addProperty("score", 200.0)
        val wallet = lobby.openWallet()
        assertEquals("200.0", wallet.findViewById<TextView>(R.id.tv_wallet).text.toString())
        // Confirming the wallet moves the whole 200 into the lobby, so the server score falls to
        // 0.
        wallet.findViewById<View>(R.id.iv_confirm).performClick()
        waitUntil { score() == 0.0 }

        lobby.leave()
        assertEquals(1200.0, score(), 0.0)
    }

    @Test
    fun aWalletRequestThatFailsInTheLobbyIsCaughtNotACrash() {
        val lobby = fromHall(RealGamePlayActivity::class.java, 1)
        val thread = Thread.currentThread()
        val before = thread.uncaughtExceptionHandler
        val crashes = ArrayList<Throwable>()
        // Uncaught exceptions on the test thread are collected instead of ending the run, so the
        // test can assert there were none. The previous handler is restored in finally.
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            // A token the server rejects makes the wallet request fail with 401, which the app
            // logs under the BIKAOVIDEO tag.
            EncryptedPrefsManager.putString("token", "Bearer expired")
            lobby.findViewById<View>(R.id.btn_wallet).performClick()
            waitUntil { ShadowLog.getLogsForTag("BIKAOVIDEO").any { it.msg.contains("401") } }
        } finally {
            thread.uncaughtExceptionHandler = before
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aTransferTheServerRefusesShowsItsMessageAndTheLobbyStays() {
        val lobby = fromHall(RealGamePlayActivity::class.java, 1)
        // No score is set before confirming, so the server refuses the transfer, and its message
        // is shown in a toast.
        lobby.openWallet().findViewById<View>(R.id.iv_confirm).performClick()
        waitUntil { toastText()?.contains("點數不足") == true }
        assertFalse(lobby.isFinishing)
    }
}

/** The game list of the hall's tab (0 electronic, 1 live dealer). */
fun MainActivity.tabList(tab: Int): RecyclerView {
    waitUntil { supportFragmentManager.findFragmentByTag("f$tab")?.view != null }
    return supportFragmentManager.findFragmentByTag("f$tab")!!.requireView().findViewById(R.id.rv_game_list)
}

/**
 * Waits for the row to be laid out, clicks it, and then drains the main looper, so the work the
 * click posts runs before the caller continues.
 */
fun RecyclerView.tap(position: Int) {
    waitUntil { findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
