package com.milelix.gamepro

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The ranking board of each period, its podium, list and rules, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RankingTest {
    private val server = TestServer.reset()

    @After
    fun tearDown() = closeHall()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The board as a user opens it: log in, the hall's ranking button. */
    private fun openBoard(): RankingListActivity {
        val hall = logIn()
        // The helper waits for the button to be shown before clicking, as a user could only tap it
        // then.
        waitUntil { hall.shown(R.id.btn_ranking) }
        hall.findViewById<View>(R.id.btn_ranking).performClick()
        // Robolectric only records started activities, so the hall's intent is taken and built by
        // hand; setup() runs create, start and resume.
        return Robolectric.buildActivity(RankingListActivity::class.java, shadowOf(hall).nextStartedActivity).setup().get()
    }

    @Test
    fun dailyBoardFillsThePodiumAndTheList() {
        val board = openBoard()
        val list = board.findViewById<RecyclerView>(R.id.ranking_recycler_view)
        // Both halves are awaited: the podium fills from the first answer, and the list here holds
        // two rows, the places after the podium, so their ranks read 4 and 5.
        waitUntil { board.text(R.id.tv_no_1_nickname).isNotEmpty() && list.childCount == 2 }
        assertEquals(listOf("大廳-阿龍", "12800", "1000", "PG"),
            listOf(R.id.tv_no_1_nickname, R.id.tv_no_1_score, R.id.tv_award_1, R.id.tv_no_1_platform).map { board.text(it) })
        assertEquals("玩家一", board.text(R.id.tv_no_2_nickname))
        // The platform label is hidden per entry: second place shows none while third does.
        assertTrue(!board.shown(R.id.tv_no_2_platform) && board.shown(R.id.tv_no_3_platform))
        assertEquals("大廳-小美", board.text(R.id.tv_no_3_nickname))
        assertEquals(listOf("4", "5"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_ranking).text.toString() })
        assertTrue(!board.shown(R.id.ll_none))

        // Switching period reloads the board; the first-place score changing is the sign the new
        // data arrived, and an empty third slot shows the podium is cleared when the period has
        // fewer than three entries.
        board.findViewById<View>(R.id.tv_notice_3).performClick()
        waitUntil { board.text(R.id.tv_no_1_score) == "210000" }
        assertEquals(listOf("大廳-小美", ""), listOf(board.text(R.id.tv_no_2_nickname), board.text(R.id.tv_no_3_nickname)))

        board.findViewById<View>(R.id.tv_rule).performClick()
        assertEquals("依結算期間內贏分總數排名，前三名可獲得獎勵。",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text)

        // The record link starts this same activity again, told apart only by its boolean "record"
        // extra.
        board.findViewById<View>(R.id.tv_record).performClick()
        val record = shadowOf(board).nextStartedActivity
        assertEquals(RankingListActivity::class.java.name, record.component?.className)
        assertTrue(record.getBooleanExtra("record", false))
    }

    @Test
    fun anEmptyPeriodShowsNoEntries() {
        // The week array is emptied before the board opens, and the test relies on tv_notice_2
        // loading that period.
        server.data().getAsJsonObject("ranking").add("week", JsonArray())
        val board = openBoard()
        waitUntil { board.text(R.id.tv_no_1_nickname).isNotEmpty() }
        board.findViewById<View>(R.id.tv_notice_2).performClick()
        // An empty period clears the podium's first name as well as showing the ll_none
        // placeholder.
        waitUntil { board.shown(R.id.ll_none) && board.text(R.id.tv_no_1_nickname).isEmpty() }
        assertEquals(0, board.findViewById<RecyclerView>(R.id.ranking_recycler_view).childCount)
    }
}
