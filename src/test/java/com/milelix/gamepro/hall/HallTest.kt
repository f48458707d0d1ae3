/*
 * Checks what the hall shows once logIn has brought it up from the login screen: the member panel,
 * the rules line and its dialog, and the feature switches and branding. There is no @Before, so
 * each test calls logIn itself. That lets the switches test change the server's index data before
 * the hall loads it. The max-score test changes the member's score on the server and taps the
 * score area to make the hall fetch it again.
 */
package com.milelix.gamepro.hall

import android.view.View
import android.widget.TextView
import com.milelix.gamepro.MainActivity
import com.milelix.gamepro.R
import com.milelix.gamepro.TestServer
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.closeHall
import com.milelix.gamepro.logIn
import com.milelix.gamepro.member
import com.milelix.gamepro.ui.dialog.GameRuleDialog
import com.milelix.gamepro.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The hall's member panel with its rules line, feature switches and branding, from the login screen. */
@RunWith(RobolectricTestRunner::class)
class HallTest {
    private val server = TestServer.reset()
    private lateinit var hall: MainActivity

    @After
    fun tearDown() {
        closeHall()
    }

    private fun text(id: Int) = hall.findViewById<TextView>(id).text.toString()
    private fun visible(id: Int) = hall.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun memberPanelShowsTheMachineScoreAndRemarkThenLocksAtMaxScoreOnRefresh() {
        hall = logIn()
        assertEquals("一號機", text(R.id.tv_machine_name))
        assertEquals("1000", text(R.id.tv_score))
        // The panel puts "遊戲規則：" in front of the remark, while the rules dialog shows the same
        // text without it.
        assertEquals("遊戲規則：歡迎光臨，祝您好運！", text(R.id.tv_remake))
        assertTrue(visible(R.id.cl_remake))
        assertFalse(visible(R.id.rl_astrict))

        // 50000 is enough to lock the machine: after the refresh, the limit notice shows and the
        // "astrict" flag is saved in EncryptedPrefsManager.
        server.member(1).addProperty("score", 50000.0)
        hall.findViewById<View>(R.id.ly_score).performClick()
        waitUntil { text(R.id.tv_score) == "50000" }
        assertTrue(visible(R.id.rl_astrict))
        assertTrue(EncryptedPrefsManager.getBoolean("astrict"))
    }

    @Test
    fun featureSwitchesShowRankingAndSplit() {
        hall = logIn()
        waitUntil { visible(R.id.btn_ranking) }
        assertTrue(visible(R.id.btn_split))
    }

    @Test
    fun switchedOffFeaturesStayHidden() {
        val index = server.data().getAsJsonObject("index")
        index.addProperty("isShowRank", 0)
        index.addProperty("is_split_screen", 0)
        index.addProperty("is_line_open", 0)
        hall = logIn()
        // Waits until tv_version_name is disabled before checking that the buttons are hidden, so
        // that the check does not run before the hall has applied the switched-off settings.
        waitUntil { !hall.findViewById<View>(R.id.tv_version_name).isEnabled }
        assertFalse(visible(R.id.btn_ranking))
        assertFalse(visible(R.id.btn_split))
    }

    @Test
    fun brandingLoadsTheBackgroundAndLogo() {
        hall = logIn()
        waitUntil { hall.findViewById<View>(R.id.container).background != null }
        val logo = hall.findViewById<android.widget.ImageView>(R.id.iv_logo)
        // the stand-in's logo is square, the layout's own logos are 160 x 64 (Glide may answer from its cache)
        waitUntil { logo.drawable.intrinsicWidth == logo.drawable.intrinsicHeight }
    }

    @Test
    fun theRulesLineOpensTheGameRulesThatCloseOnTheCross() {
        hall = logIn()
        hall.findViewById<View>(R.id.cl_remake).performClick()
        // The rules dialog is read straight after the click, with no wait, and the cross closes it
        // the same way.
        val rules = ShadowDialog.getLatestDialog()
        assertTrue(rules is GameRuleDialog)
        assertEquals("歡迎光臨，祝您好運！", rules.findViewById<TextView>(R.id.tv_rule).text.toString())
        rules.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(rules.isShowing)
    }
}
