/*
 * Drives the logged-in hall through two inputs and checks what it shows in reply. One input is
 * events that the test server pushes to user-1. The other is key frames written to a
 * pseudo-terminal whose path goes into ButtonConstant.SCORE_USB_NAME. setUp sets that path before
 * logIn, and tearDown closes the hall before it closes the device. Only the two key tests start
 * ButtonDeviceService, through keys(), and each destroys it at its end. Every check waits with
 * waitUntil until a toast, a dialog or a score has changed, because these changes do not happen
 * the moment the input is sent.
 */
package com.milelix.gamepro.hall

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.LoginActivity
import com.milelix.gamepro.MainActivity
import com.milelix.gamepro.PtyDevice
import com.milelix.gamepro.R
import com.milelix.gamepro.TestServer
import com.milelix.gamepro.closeHall
import com.milelix.gamepro.logIn
import com.milelix.gamepro.member
import com.milelix.gamepro.score
import com.milelix.gamepro.service.button.ButtonConstant
import com.milelix.gamepro.service.button.ButtonDeviceService
import com.milelix.gamepro.toastText
import com.milelix.gamepro.ui.dialog.MessageDialog
import com.milelix.gamepro.ui.dialog.ScoreWashingDialog
import com.milelix.gamepro.ui.dialog.UpScoreDialog
import com.milelix.gamepro.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Pushed messages and the machine's keys (button board on a pseudo-terminal) as the hall shows them. */
@RunWith(RobolectricTestRunner::class)
class HallEventsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with freshly reset server
     * data and its own pseudo-terminal.
     */
    private val server = TestServer.reset()
    private val device = PtyDevice()
    private lateinit var hall: MainActivity

    @Before
    fun setUp() {
        ButtonConstant.SCORE_USB_NAME = device.path
        hall = logIn()
    }

    @After
    fun tearDown() {
        closeHall()
        device.close()
    }

    /**
     * Calls server.push for user-1 again and again until it returns a count above zero, so the
     * test does not go on while that count is still zero.
     */
    private fun push(event: String, data: String) = waitUntil { server.push("user-1", event, data) > 0 }
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun score() = server.member(1)["score"].asDouble
    /**
     * The service is created and then started with flags 0 and start id 1; the caller must destroy
     * it, as both key tests do at their end.
     */
    private fun keys() = Robolectric.buildService(ButtonDeviceService::class.java).create().startCommand(0, 1)

    @Test
    fun pushedCashInAndScoreUpShowToasts() {
        // An empty platform_type gives the plain cash-in text: amount 100 becomes "投100".
        push("cash.in", """{"event_id":"1","event":"cash.in","user_id":"1","amount":"100","score":"1100","platform_type":""}""")
        waitUntil { toastText() == "投100" }
        // With platform_type "PG" and amount 200, the text names the platform: "在PG平臺上分200".
        push("score.up", """{"event_id":"2","event":"score.up","user_id":"1","amount":"200","score":"1300","platform_type":"PG"}""")
        waitUntil { toastText() == "在PG平臺上分200" }
    }

    @Test
    fun loginElsewhereAsksToLogInAgainAndReturnsToTheLoginScreen() {
        push("login.replace", """{"event_id":"3","event":"login.replace","user_id":"1"}""")
        waitUntil { dialog() is MessageDialog }
        assertEquals("重新登錄", dialog().findViewById<TextView>(R.id.tv_title).text.toString())
        // With the cancel button hidden, the sure button is the only way out of this dialog.
        assertEquals(View.GONE, dialog().findViewById<View>(R.id.tv_cancel).visibility)
        dialog().findViewById<View>(R.id.tv_sure).performClick()
        waitUntil { hall.isFinishing }
        // Peeking at the next started activity shows that confirming the dialog finishes the hall
        // and opens the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(hall).nextStartedActivity.component!!.className)
    }

    @Test
    fun openScoreKeyOffersTheUpScoreDialogAndItsChoiceIsCredited() {
        val service = keys()
        device.send(OPEN_KEY)
        waitUntil { dialog() is UpScoreDialog && dialog().isShowing }
        val options = dialog().findViewById<RecyclerView>(R.id.rv_score_option)
        waitUntil { options.childCount > 2 }
        // The member starts at 1000 (the wash receipt in the next test shows that amount), so the
        // option at index 2 is the one that brings the score to 1500, adding 500.
        options.getChildAt(2).performClick()
        dialog().findViewById<View>(R.id.tv_sure).performClick()
        // Both the server's record and the hall's score text must change; the hall shows the whole
        // number "1500", not "1500.0".
        waitUntil { score() == 1500.0 }
        waitUntil { hall.score() == "1500" }
        service.destroy()
    }

    @Test
    fun downScoreKeyShowsTheWashReceiptAndADownScoreThatFailsShowsWhy() {
        val service = keys()
        device.send(DOWN_KEY)
        waitUntil { dialog() is ScoreWashingDialog }
        assertEquals("機臺名字：一號機", dialog().findViewById<TextView>(R.id.tv_machine_name).text.toString())
        // Washing moves the whole 1000 off the machine, so the server score falls to 0 and the
        // hall then shows "0".
        assertEquals("洗分金額：1000.0", dialog().findViewById<TextView>(R.id.tv_current_score).text.toString())
        assertEquals(0.0, score(), 0.0)
        waitUntil { hall.score() == "0" }

        // A second down press with nothing left to wash gives a toast instead of a new receipt.
        device.send(DOWN_KEY)
        waitUntil { toastText() == "當前沒有可下分的點數" }
        service.destroy()
    }

    private companion object {
        /**
         * The frames are written to the device exactly as these strings give them.
         */
        const val OPEN_KEY = "faea011102050017300d0a"
        const val DOWN_KEY = "faea011102030011280d0a"
    }
}
