package com.milelix.gamepro

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.adapter.GameAdapter
import com.milelix.gamepro.constant.MessageConstant
import com.milelix.gamepro.util.StringUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The split screen, its two panes' lists and players, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplitGamePlayTest {
    private val server = TestServer.reset()

    @After
    fun tearDown() = closeHall()

    /**
     * Member 1 starts each test at 1000 points, as the transfers below show.
     */
    private fun score() = server.member(1)["score"].asDouble

    /** Logs in and opens the split screen from the hall's split button. */
    private fun open(): SplitGamePlayActivity {
        val hall = logIn()
        val button = hall.findViewById<View>(R.id.btn_split)
        waitUntil { button.visibility == View.VISIBLE }
        button.performClick()
        // The split button asks for confirmation first; only iv_sure starts the split screen.
        latestDialog().findViewById<View>(R.id.iv_sure).performClick()
        val intent = shadowOf(hall).nextStartedActivity
        return Robolectric.buildActivity(SplitGamePlayActivity::class.java, intent).setup().get()
    }

    /** The first list of a pane (fragment_container_1 top, _2 bottom) that is shown. */
    private fun SplitGamePlayActivity.paneList(container: Int): RecyclerView {
        // A container can hold several fragments, so the shown one whose id is that container is
        // picked.
        val frag = supportFragmentManager.fragments.first { !it.isHidden && it.id == container }
        return frag.requireView().findViewById(R.id.rv_game_list)
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    /**
     * Unlike waitUntil's plain idle, idleFor also moves the main clock forward, so tasks posted
     * with a delay run.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aPanePlaysAGameWithTheTypedPointsAndLeavingTransfersThemOut() {
        val split = open()
        val list = split.paneList(R.id.fragment_container_1)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The first tap selects the game and the second, on the selected game, opens the points
        // dialog.
        list.tap(0)
        waitUntil { (list.adapter as GameAdapter).currentList[0].isSelected }
        list.tap(0)
        waitUntil { latestDialog()?.isShowing == true && latestDialog().findViewById<View>(R.id.et_score) != null }
        // Typing "." first checks that a lone decimal point is no crash before the real amount
        // replaces it.
        latestDialog().findViewById<EditText>(R.id.et_score).setText(".") // a decimal point typed first is no crash
        latestDialog().findViewById<EditText>(R.id.et_score).setText("300")
        latestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // 300 points leave the member's 1000, giving 700, and playGameTop marks the top pane as
        // playing.
        waitUntil { score() == 700.0 && split.playGameTop }
        // Tasks posted with up to 600 ms delay run here, before the player's WebView is looked
        // for.
        idle(600)
        val player = split.supportFragmentManager.fragments.first { !it.isHidden && it.id == R.id.fragment_container_1 }
        waitUntil { player.view?.let { v -> (v.findViewById<ViewGroup>(R.id.wv_game)).childCount > 0 } == true }
        val web = ((player.requireView().findViewById<ViewGroup>(R.id.wv_game).getChildAt(0) as ViewGroup).getChildAt(0)) as WebView
        // The top pane's game loads with screen=1 appended.
        assertEquals(server.url() + "_stub/page/game-mahjong-ways?screen=1", shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, split.findViewById<View>(R.id.btn_close_top).visibility)

        // Closing asks for confirmation; after it the 300 points return, bringing 700 back to
        // 1000, and the close button hides again.
        split.findViewById<View>(R.id.btn_close_top).performClick()
        latestDialog().findViewById<View>(R.id.tv_sure).performClick()
        waitUntil { score() == 1000.0 && !split.playGameTop }
        assertEquals(View.GONE, split.findViewById<View>(R.id.btn_close_top).visibility)
    }

    @Test
    fun theRulesLineOpensTheGameRules() {
        val line = open().findViewById<View>(R.id.cl_remake)
        waitUntil { line.visibility == View.VISIBLE }
        line.performClick()
        assertEquals("歡迎光臨，祝您好運！", latestDialog().findViewById<TextView>(R.id.tv_rule).text.toString())
    }

    @Test
    fun openScoreSendsTheChosenScore() {
        val split = open()
        // OPEN_SCORE over EventBus opens the score dialog, recognised by its option list.
        EventBus.getDefault().post(hashMapOf("filter" to MessageConstant.WANPAI_APP_MESSAGE, "action" to "OPEN_SCORE"))
        waitUntil { latestDialog()?.isShowing == true && latestDialog().findViewById<View>(R.id.rv_score_option) != null }
        latestDialog().findViewById<EditText>(R.id.et_score).setText("300")
        latestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // The test waits for any change first, then asserts the exact value, so a wrong amount
        // fails with both numbers: 1000 plus 300 is 1300.
        waitUntil { score() != 1000.0 }
        assertEquals(1300.0, score(), 0.0)
        // The screen shows the score formatted by StringUtils.formatNumber, not its raw double.
        waitUntil { split.findViewById<TextView>(R.id.tv_score).text.toString() == StringUtils.formatNumber(1300.0) }
    }

    @Test
    fun aPlatformUnderMaintenanceCannotBeOpenedInAPane() {
        val split = open()
        val list = split.paneList(R.id.fragment_container_1)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The platform.status push sets maintenance per platform: PG at 0 and JILI at 1; it is
        // retried until it returns more than zero.
        waitUntil { server.push("global-notice", "platform.status",
            """[{"platform_id":1,"platform_name":"PG","maintenance":0},{"platform_id":2,"platform_name":"JILI","maintenance":1}]""") > 0 }
        val games = (list.adapter as GameAdapter).currentList
        waitUntil { games[0].maintenanceStatus == 0 }
        // The update is checked on the adapter's own items, the first game and the first JILI
        // game.
        assertEquals(listOf(0, 1), listOf(games[0], games.first { it.platform_game.platform == "JILI" }).map { it.maintenanceStatus })
        // The two taps that opened the points dialog in the first test are repeated, then half a
        // second of main clock passes before checking that nothing is selected and no points
        // dialog shows.
        list.tap(0)
        list.tap(0)
        idle(500)
        assertFalse(games[0].isSelected)
        assertFalse(latestDialog()?.findViewById<View>(R.id.et_score) != null && latestDialog().isShowing)
    }
}
