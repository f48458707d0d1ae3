/*
 * Walks through the hall's three tab pages, which the hall keeps as fragments tagged "f0", "f1"
 * and "f2". On the electronic-games page it loads the categories, the banner and paged games, and
 * filters them by type and by category. On the other two pages it opens entries, and each test
 * checks the Intent the hall starts. Opening a game takes the member's server score to 0.0, which
 * each opening test asserts. The wallet test runs the opened game page as its own activity and
 * pages through the account details. The fixed portrait screen size matters for the
 * electronic-games page, where the ranking button takes the place of the category row.
 */
package com.milelix.gamepro.hall

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.GamePlayActivity
import com.milelix.gamepro.MainActivity
import com.milelix.gamepro.PhysicalListActivity
import com.milelix.gamepro.R
import com.milelix.gamepro.RealGamePlayActivity
import com.milelix.gamepro.TestServer
import com.milelix.gamepro.adapter.CategoryAdapter
import com.milelix.gamepro.closeHall
import com.milelix.gamepro.member
import com.milelix.gamepro.ui.dialog.PagedListDialog
import com.milelix.gamepro.ui.dialog.WalletDialog
import com.google.gson.JsonParser
import com.milelix.gamepro.hallController
import com.milelix.gamepro.logIn
import com.milelix.gamepro.waitUntil
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The hall's three tabs (electronic games, live dealers, physical machines) and the wallet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w540dp-h960dp") // a portrait kiosk screen: room for the game grid
class HallTabsTest {
    private val server = TestServer.reset()
    private lateinit var hall: MainActivity

    @Before
    fun setUp() {
        hall = logIn()
    }

    @After
    fun tearDown() {
        closeHall()
    }

    /**
     * The fragment may exist before its view is built, so this waits for the view and not just for
     * the tag.
     */
    private fun page(n: Int): Fragment {
        waitUntil { hall.supportFragmentManager.findFragmentByTag("f$n")?.view != null }
        return hall.supportFragmentManager.findFragmentByTag("f$n")!!
    }

    private fun Fragment.list(id: Int = R.id.rv_game_list) = requireView().findViewById<RecyclerView>(id)
    /**
     * Reads only the rows that are laid out now (childCount), not every item in the adapter.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    /** A first tap selects a game, a second opens it: the Intent the hall starts. */
    private fun openFirst(games: RecyclerView): Intent {
        games.getChildAt(0).performClick()
        // Waits until the selection mark shows before tapping again; a second tap that lands
        // before the selection has taken would not open the game.
        waitUntil { games.getChildAt(0).findViewById<View>(R.id.rl_selected)?.visibility == View.VISIBLE }
        games.getChildAt(0).performClick()
        // peekNextStartedActivity waits without using up the Intent, which nextStartedActivity
        // then takes off the queue.
        waitUntil { shadowOf(hall).peekNextStartedActivity() != null }
        return shadowOf(hall).nextStartedActivity
    }

    private fun score() = server.member(1)["score"].asDouble

    @Test
    fun electronicGamesShowCategoriesTypesBannerAndPagedGamesAndOpenAGameWithThePoints() {
        val games = page(0).list()
        // The first page holds 20 games; scrolling to the end loads the next page and brings the
        // count to 24, so that page adds 4.
        waitUntil { games.adapter!!.itemCount == 20 }
        val categories = page(0).list(R.id.tv_category)
        // the category row gives way to the ranking button on a portrait screen, and shows once the ranking is off
        assertEquals(View.GONE, page(0).requireView().findViewById<View>(R.id.fl_type).visibility)
        // Turns the ranking off in the server's index data; pausing and resuming the hall makes it
        // read that data again, and then the category row appears.
        server.data().getAsJsonObject("index").addProperty("isShowRank", 0)
        hallController.pause().resume()
        waitUntil { categories.visibility == View.VISIBLE && categories.childCount > 2 }
        assertEquals(listOf("全部", "老虎機", "捕魚", "街機"), (categories.adapter as CategoryAdapter).currentList.map { it.name })
        val banner = page(0).requireView().findViewById<Banner<*, *>>(R.id.banner)
        waitUntil { banner.visibility == View.VISIBLE && banner.realCount == 2 }

        games.scrollBy(0, 100_000)
        waitUntil { games.adapter!!.itemCount == 24 }

        page(0).requireView().findViewById<View>(R.id.ly_game_type).performClick()
        // The type picker opens as a popup window, so its list is reached through the
        // application's latest popup and not through the hall's views.
        val types = shadowOf(hall.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.lv_text_list)
        waitUntil { types.childCount == 4 }
        assertEquals("JILI", types.texts(R.id.tv_game_type)[2])
        types.getChildAt(2).performClick()
        // Choosing the type "JILI" narrows the list to 8 games; the category at index 2 ("捕魚" in
        // the list checked above) narrows those to 3.
        waitUntil { games.adapter!!.itemCount == 8 }
        categories.getChildAt(2).performClick()
        waitUntil { games.adapter!!.itemCount == 3 }

        val intent = openFirst(games)
        assertEquals(GamePlayActivity::class.java.name, intent.component!!.className)
        assertEquals("JILI", intent.getStringExtra("platform"))
        // Opening the game passes the platform "JILI" on and takes the member's score from 1000 to
        // 0.0.
        assertEquals(0.0, score(), 0.0)
    }

    /** The wallet is on the game page the hall opens. */
    @Test
    fun walletOnTheOpenedGameShowsTheBalanceAndPagedAccountDetails() {
        val bills = server.data().getAsJsonArray("bills")
        // Adds ten bills for member 1 with ids 100 to 109, each with the remark "上分".
        repeat(10) { bills.add(JsonParser.parseString("""{"member_id":1,"id":${100 + it},"remark":"上分","score_amount":"+10","created_at":"2025-01-02 10:00:00"}""")) }
        val games = page(0).list()
        waitUntil { games.childCount > 0 }
        // The opened game page is run as its own activity from the Intent the hall started;
        // setup() brings it up to resumed, and the end of the test tears it down.
        val page = Robolectric.buildActivity(GamePlayActivity::class.java, openFirst(games)).setup()
        val game = page.get()
        game.findViewById<View>(R.id.btn_wallet).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is WalletDialog }
        val wallet = ShadowDialog.getLatestDialog()
        assertEquals("0.0", wallet.findViewById<TextView>(R.id.tv_wallet).text.toString())
        wallet.findViewById<View>(R.id.ll_view_details).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is PagedListDialog<*> }
        val details = ShadowDialog.getLatestDialog()
        val rows = details.findViewById<ListView>(R.id.list_view)
        // The details come in pages: ten rows here and two after "next", twelve in all. The rows
        // asserted carry other remarks than the added "上分" bills.
        assertEquals(10, rows.adapter.count)
        assertEquals("轉入PG", (rows.adapter.getView(0, null, rows).findViewById<TextView>(R.id.tv_remark)).text.toString())
        details.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(2, rows.adapter.count)
        assertEquals("紙鈔上分", (rows.adapter.getView(1, null, rows).findViewById<TextView>(R.id.tv_remark)).text.toString())
        page.pause().stop().destroy()
    }

    @Test
    fun liveDealerTabListsThePlatformsAndOpensALobbyWithThePoints() {
        hall.findViewById<View>(R.id.btn_zrsx).performClick()
        val lobbies = page(1).list()
        waitUntil { lobbies.childCount == 4 }
        lobbies.getChildAt(0).performClick()
        // The same two taps select and then open the lobby, with no wait for the selection in
        // between.
        lobbies.getChildAt(0).performClick()
        waitUntil { shadowOf(hall).peekNextStartedActivity() != null }
        val intent = shadowOf(hall).nextStartedActivity
        assertEquals(RealGamePlayActivity::class.java.name, intent.component!!.className)
        assertEquals("T9", intent.getStringExtra("gameName"))
        // The lobby also opens with the points, leaving the member's score at 0.0.
        assertEquals(0.0, score(), 0.0)
    }

    @Test
    fun physicalTabShowsSlotAndPachinkoAndOpensThePhysicalHall() {
        hall.findViewById<View>(R.id.btn_stj).performClick()
        val tiles = page(2).list()
        waitUntil { tiles.visibility == View.VISIBLE && tiles.childCount == 2 }
        tiles.getChildAt(1).performClick()
        tiles.getChildAt(1).performClick()
        // The Intent is read straight after the taps, with no wait.
        val intent = shadowOf(hall).nextStartedActivity
        assertEquals(PhysicalListActivity::class.java.name, intent.component!!.className)
        // The second tile (index 1) opens the physical hall with type "2".
        assertEquals("2", intent.getStringExtra("type"))
    }
}
