package com.milelix.gamepro.hall

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.milelix.gamepro.LoginActivity
import com.milelix.gamepro.MainActivity
import com.milelix.gamepro.R
import com.milelix.gamepro.TestServer
import com.milelix.gamepro.awaitUpdateChecks
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.closeHall
import com.milelix.gamepro.hallController
import com.milelix.gamepro.logIn
import com.milelix.gamepro.service.MessagePusher
import com.milelix.gamepro.toastText
import com.milelix.gamepro.ui.activity.AwaitBannerActivity
import com.milelix.gamepro.ui.dialog.DeviceDialog
import com.milelix.gamepro.ui.dialog.DownloadDialog
import com.milelix.gamepro.ui.dialog.HostListDialog
import com.milelix.gamepro.util.LanguageManager
import com.milelix.gamepro.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/** What a user does in the hall: log out, update, switch line, language, idle, and the device-info dialog. */
@RunWith(RobolectricTestRunner::class)
class HallActionsTest {
    private val server = TestServer.reset()
    private lateinit var hall: MainActivity
    /**
     * DEVICE_ID is shared process-wide, so its value is kept here and restored in tearDown after a
     * test changes it.
     */
    private val machineNo = DefaultContext.DEVICE_ID

    @Before
    fun setUp() {
        // the download dialog is one per process and holds the application of the test that made it
        DownloadDialog::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        // Restored before closeHall, so the device id is back even if closing fails.
        DefaultContext.DEVICE_ID = machineNo
        closeHall()
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Back at the login screen means the hall started LoginActivity, is finishing, and the isLogin
     * flag is false.
     */
    private fun assertBackAtLogin() {
        assertEquals(LoginActivity::class.java.name, shadowOf(hall).nextStartedActivity.component!!.className)
        assertTrue(hall.isFinishing)
        assertFalse(EncryptedPrefsManager.getBoolean("isLogin"))
    }

    @Test
    fun longPressOnTheMemberLogsOutToTheLoginScreen() {
        hall = logIn()
        // A long press on the member info opens the logout confirmation.
        hall.findViewById<View>(R.id.ly_login_info).performLongClick()
        assertEquals("退出登錄", dialog().findViewById<TextView>(R.id.tv_title).text.toString())
        dialog().click(R.id.tv_sure)
        waitUntil { hall.isFinishing }
        assertBackAtLogin()
    }

    @Test
    fun aNewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() {
        server.data().getAsJsonObject("app_update").addProperty("version", 2)
        hall = logIn()
        // The installer's handoff is seen through the ZtlManager log; the file path is the text
        // after ": ".
        val install = { ShadowLog.getLogsForTag("ZtlManager").map { it.msg.substringAfter(": ") } }
        // the finished download goes to the installer 500 ms later on the main thread's clock
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); install().isNotEmpty() }
        assertEquals(256 * 1024L, File(install()[0]).length())
        // The progress dialog is a private field, read by reflection; it reached 100% and has been
        // dismissed.
        val shown = DownloadDialog::class.java.getDeclaredField("dialog").apply { isAccessible = true }
            .get(DownloadDialog.getInstance(hall)) as Dialog
        assertEquals("下载进度：100%", shown.findViewById<TextView>(R.id.tvProgressText).text.toString())
        assertFalse(shown.isShowing)
    }

    @Test
    fun aPartDownloadTheServerAnswersWithTheWholePackageIsReplacedNotAppended() {
        val downloads = ApplicationProvider.getApplicationContext<Context>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // A leftover 1000-byte partial file: appended to, the result would be 263144 bytes instead
        // of 262144.
        File(downloads, "gamepro.apk").writeBytes(ByteArray(1000))
        server.data().getAsJsonObject("app_update").addProperty("version", 2)
        hall = logIn()
        val install = { ShadowLog.getLogsForTag("ZtlManager").map { it.msg.substringAfter(": ") } }
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); install().isNotEmpty() }
        assertEquals(256 * 1024L, File(install()[0]).length())
    }

    @Test
    fun anUpdateThatIsNotNewerOpensNothing() {
        hall = logIn()
        // A long press on the logo and its confirmation start one extra update check beyond those
        // of each resume.
        hall.findViewById<View>(R.id.iv_logo).performLongClick()
        dialog().click(R.id.tv_sure)
        awaitUpdateChecks(TestServer.hallResumes + 1) // one check per resume, then this one
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(DownloadDialog.getInstance(hall).isShowing())
        // No install was logged, so nothing was downloaded.
        assertTrue(ShadowLog.getLogsForTag("ZtlManager").isEmpty())
    }

    @Test
    fun lineSwitchRefusesAHostThatIsDownAndSwitchesToAnotherThenLogsOut() {
        hall = logIn()
        val version = hall.findViewById<View>(R.id.tv_version_name)
        // The version label only accepts the long press once it is enabled.
        waitUntil { version.isEnabled }
        version.performLongClick()
        waitUntil { dialog() is HostListDialog }
        val hosts = dialog().findViewById<RecyclerView>(R.id.host_recycler_view)
        waitUntil { hosts.childCount == 3 }
        hosts.getChildAt(2).performClick()
        assertEquals("此線路暫不可用！", toastText())
        hosts.getChildAt(1).performClick()
        // iv_sure confirms the chosen line, then a second dialog titled for the switch asks again
        // before logging out.
        dialog().click(R.id.iv_sure)
        assertEquals("切換線路", dialog().findViewById<TextView>(R.id.tv_title).text.toString())
        dialog().click(R.id.tv_sure)
        waitUntil { hall.isFinishing }
        assertEquals(server.url(), EncryptedPrefsManager.getString("host"))
        assertEquals(server.url().replace("http", "ws").trimEnd('/'), EncryptedPrefsManager.getString("pushUrl"))
        assertBackAtLogin()
    }

    @Test
    fun languageChoiceRecreatesTheHallInThatLanguage() {
        hall = logIn()
        waitUntil { MessagePusher.getInstance().isChannelSubscribed("user-1") } // recreating closes the push client
        hall.findViewById<View>(R.id.fab_language).performClick()
        val choice = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Item 1 of the language list is English, as the assertions show.
        shadowOf(choice).clickOnItem(1)
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Recreation leaves the controller holding a new activity, so the test waits for it to
        // differ and then reads it.
        waitUntil { hallController.get() !== hall }
        hall = hallController.get()
        assertEquals("en", LanguageManager.getCurrentLanguage(hall))
        assertEquals("Device info", hall.findViewById<TextView>(R.id.btn_devicecode).text.toString())
        // The language is set back to zh-TW so later tests see their Chinese strings.
        LanguageManager.setLanguage(hall, "zh-TW")
    }

    @Test
    fun idleHallShowsTheAttractScreenUntilATouch() {
        // A wait_banner_time of 1 makes the hall go idle soon enough for the attract screen to
        // start in the test.
        server.data().getAsJsonObject("index").addProperty("wait_banner_time", 1)
        hall = logIn()
        waitUntil { shadowOf(hall).peekNextStartedActivity() != null }
        val intent = shadowOf(hall).nextStartedActivity
        assertEquals(AwaitBannerActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(AwaitBannerActivity::class.java, intent).setup()
        val attract = screen.get()
        val dots = attract.findViewById<android.view.ViewGroup>(R.id.indicatorContainer)
        // One indicator dot per banner page: two.
        waitUntil { dots.childCount == 2 }
        val pages = attract.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        waitUntil { pages.childCount > 0 }
        pages.getChildAt(0).performClick()
        assertTrue(attract.isFinishing)
        // The attract screen is destroyed so it does not outlive the test.
        screen.pause().stop().destroy()
    }

    @Test
    fun deviceButtonShowsTheMachineNumberAndItsQrCode() {
        hall = logIn()
        // Set after login, so only the dialog reads it; tearDown restores the old value.
        DefaultContext.DEVICE_ID = "M-0001"
        hall.findViewById<View>(R.id.btn_devicecode).performClick()
        val device = dialog() as DeviceDialog
        assertEquals("點擊複製：M-0001", device.findViewById<TextView>(R.id.btn_devicecode).text.toString())
        val qr = device.findViewById<ImageView>(R.id.img_devicecode).drawable as BitmapDrawable
        // The QR code is drawn as a 200 px wide bitmap.
        assertEquals(200, qr.bitmap.width)
        device.click(R.id.btn_close)
        assertFalse(device.isShowing)
    }
}
