/*
 * Covers the physical hall end to end: the category strip and labels, the machine picker dialog,
 * entering remote play, opening points, playing, settling, and being removed when another player
 * starts the machine. The helpers build on each other, from openHall to picker to openMachine.
 * Each clicks as a user would and polls with waitUntil until the lists or view models settle.
 * Expected names, codes, counts and scores come from the test server's data, which some tests edit
 * before opening the hall.
 */
package com.milelix.gamepro

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.milelix.gamepro.uimodel.MemberViewModel
import com.milelix.gamepro.uimodel.PhysicalViewModel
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
import java.time.Duration

/** The physical hall, the machine picker and remote play, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhysicalTest {
    private val server = TestServer.reset()

    @After
    fun tearDown() = closeHall()

    /**
     * Only laid-out children are read, so rows and texts see the rows on screen, not every adapter
     * item.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }
    private fun RecyclerView.texts(id: Int) = rows().map { it.findViewById<TextView>(id).text.toString() }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Dialog.click(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }

    /** Remote play takes one button press per 500 ms. */
    private fun later() = Thread.sleep(550)

    /** The physical hall as a user opens it: log in, the hall's physical tab, the slot tile tapped twice. */
    private fun openHall(): PhysicalListActivity {
        val hall = logIn()
        hall.findViewById<View>(R.id.btn_stj).performClick()
        // Tab 2 is the physical tab that the btn_stj click brings up; its list shows two tiles.
        val tiles = hall.tabList(2)
        waitUntil { tiles.childCount == 2 }
        // The first click selects the tile and the second opens the hall, as with the tiles of the
        // other tabs.
        repeat(2) { tiles.getChildAt(0).performClick() }
        // Robolectric only records the started intent, so it is replayed into a real
        // PhysicalListActivity.
        return Robolectric.buildActivity(PhysicalListActivity::class.java, shadowOf(hall).nextStartedActivity).setup().get()
    }

    /** The machines of the first label, in the picker a tap on that label opens. */
    private fun picker(list: PhysicalListActivity): RecyclerView {
        val labels = list.findViewById<RecyclerView>(R.id.rv_game_list)
        waitUntil { labels.childCount == 2 }
        labels.getChildAt(0).performClick()
        // Waits until the latest dialog is the picker with both machines laid out.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 2 }
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)
    }

    /**
     * Remote play of the first machine (HK-01), entered from the picker, once its machine and member loads are done
     * (a press asked for while one is loading is dropped).
     */
    private fun openMachine(): PhysicalActivity {
        val list = openHall()
        picker(list).getChildAt(0).findViewById<View>(R.id.iv_enter_game).performClick()
        val play = Robolectric.buildActivity(PhysicalActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val models = ViewModelProvider(play)
        waitUntil {
            models[PhysicalViewModel::class.java].isLoading.value == false && models[MemberViewModel::class.java].isLoading.value == false
        }
        return play
    }

    @Test
    fun hallListsTheLabelsOfACategory() {
        val hall = openHall()
        val labels = hall.findViewById<RecyclerView>(R.id.rv_game_list)
        val cates = hall.findViewById<RecyclerView>(R.id.rate_recyclerview)
        waitUntil { labels.childCount == 2 && cates.childCount == 3 && hall.window.decorView.text(R.id.tv_mine_score) == "1000.0" }
        assertEquals(listOf("全部", "北斗之拳", "吉宗"), cates.texts(R.id.tv_res))
        assertEquals(listOf("北斗 1 元區", "吉宗 5 元區"), labels.texts(R.id.tv_name))
        assertEquals(listOf("1", "1"), labels.texts(R.id.tv_empty_number))
        // Tapping the third category filters the labels down to the one that belongs to it.
        cates.getChildAt(2).performClick()
        waitUntil { labels.childCount == 1 }
        assertEquals(listOf("吉宗 5 元區"), labels.texts(R.id.tv_name))
        assertEquals("1:5", labels.getChildAt(0).text(R.id.tv_ratio))
    }

    @Test
    fun nextArrowWalksToTheLastCategory() {
        val cates = server.data().getAsJsonArray("machine_cates")
        // Twelve extra categories, ids 10 to 21, join the three already there, giving 15 in the
        // strip, more than fit on screen.
        for (i in 10..21) cates.add(JsonParser.parseString("""{"id":$i,"name":"分類$i","type":1}"""))
        val hall = openHall()
        val strip = hall.findViewById<RecyclerView>(R.id.rate_recyclerview)
        waitUntil { strip.adapter?.itemCount == 15 && strip.childCount > 0 }
        val shown = strip.layoutManager as LinearLayoutManager
        // Before any arrow press, the last visible position is below 13, so the strip does not yet
        // reach its end.
        assertTrue(shown.findLastVisibleItemPosition() < 13)
        // Each press is followed by one second of looper time so its scroll completes. After the
        // 15 presses, the last visible item is index 14, the final one.
        repeat(15) {
            hall.findViewById<View>(R.id.iv_next).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals(14, shown.findLastVisibleItemPosition())
    }

    @Test
    fun choosingAMachineOpensItsRemotePlay() {
        val hall = openHall()
        val machines = picker(hall)
        assertEquals("北斗 1 元區", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_name).text)
        assertEquals(listOf("HK-01", "HK-02"), machines.texts(R.id.tv_code))
        machines.getChildAt(0).findViewById<View>(R.id.iv_enter_game).performClick()
        val next = shadowOf(hall).nextStartedActivity
        assertEquals(PhysicalActivity::class.java.name, next.component?.className)
        // The machine id and its stream URL reach PhysicalActivity as string extras.
        assertEquals("1", next.getStringExtra("machineId"))
        assertEquals("rtsp://127.0.0.1:8554/machine-1", next.getStringExtra("videoUrl"))
    }

    @Test
    fun offlineAndBusyMachinesCannotBeEntered() {
        // The first machine is marked offline while the second is in a game, giving one row for
        // each blocked state.
        server.data().getAsJsonArray("machines")[0].asJsonObject.addProperty("online_status", "-1")
        val rows = picker(openHall()).rows()
        assertEquals(listOf("已離線", "遊戲中"), rows.map { it.text(R.id.tv_status) })
        rows.forEach {
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.cl_gaming).visibility)
            assertFalse(it.findViewById<View>(R.id.iv_enter_game).isEnabled)
        }
    }

    @Test
    fun remotePlayOpensPointsPlaysAndSettles() {
        val play = openMachine()
        val screen = play.window.decorView
        waitUntil { screen.text(R.id.tv_name) == "HK-01" && screen.text(R.id.tv_mine_score) == "1000.0" }
        assertEquals("1:1", screen.text(R.id.tv_rate))
        screen.findViewById<View>(R.id.iv_up).performClick()
        // The keys 1, 5, 0 enter 150. Submitting moves it from the member's 1000, leaving 850, and
        // the server writes 150 to the machine's display.
        ShadowDialog.getLatestDialog().click(R.id.tv_1, R.id.tv_5, R.id.tv_0, R.id.iv_submit)
        waitUntil { screen.text(R.id.tv_mine_score) == "850.0" }
        assertEquals("150", server.data().getAsJsonArray("machines")[0].asJsonObject.get("seven_display").asString)
        later()
        screen.findViewById<View>(R.id.iv_rocker).performClick()
        // The rocker press shows up as a start action in the view model.
        waitUntil { latestAction(play) == "start" }
        later()
        screen.findViewById<View>(R.id.iv_down).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_total_up) != null }
        val down = ShadowDialog.getLatestDialog()
        // The settle dialog shows 150 both as the total put in and as the current score. Cashing
        // out returns it, bringing the member back to 1000.
        assertEquals("150", down.findViewById<TextView>(R.id.tv_total_up).text)
        assertEquals("150", down.findViewById<TextView>(R.id.tv_current_score).text)
        down.click(R.id.iv_down_and_cancel)
        waitUntil { play.isFinishing }
        assertEquals(1000.0, server.member(1)["score"].asDouble, 0.0)
    }

    private fun latestAction(play: PhysicalActivity) =
        ViewModelProvider(play)[PhysicalViewModel::class.java].physicalActionBean.value?.action

    @Test
    fun openPointsStopAtTheBalance() {
        val play = openMachine()
        val screen = play.window.decorView
        waitUntil { screen.text(R.id.tv_mine_score) == "1000.0" }
        screen.findViewById<View>(R.id.iv_up).performClick()
        val open = ShadowDialog.getLatestDialog()
        // Typing 2000 against a balance of 1000 caps the entry at 1000, and submitting moves all
        // of it, leaving 0.
        open.click(R.id.tv_2, R.id.tv_0, R.id.tv_0, R.id.tv_0)
        assertEquals("1000.0", open.findViewById<TextView>(R.id.tv_point).text)
        open.click(R.id.iv_submit)
        waitUntil { screen.text(R.id.tv_mine_score) == "0.0" }
    }

    @Test
    fun anotherPlayerStartingTheMachineEndsThisPlay() {
        val play = openMachine()
        waitUntil { play.window.decorView.text(R.id.tv_name) == "HK-01" }
        // A start message on this machine's group channel, sent by user 7 and not by this member.
        val message = """{"content":{"gaming_user_id":7,"machine_code":"HK-01","machine_id":1,"machine_name":"北斗 01","msg_type":"start"},"from_uid":"7"}"""
        waitUntil { server.push("group-1", "message", message) > 0 }
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_sure) != null }
        val notice = ShadowDialog.getLatestDialog()
        assertEquals("此機台有人使用中，您已被踢除遊戲", notice.findViewById<TextView>(R.id.tv_content).text)
        notice.click(R.id.tv_sure)
        // Confirming the notice finishes the activity at once, with no wait.
        assertTrue(play.isFinishing)
    }
}
