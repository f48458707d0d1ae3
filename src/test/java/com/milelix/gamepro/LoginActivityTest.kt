/*
 * Tests the login screen under Robolectric. The checks are: the launcher intent reaches it, the
 * remembered machine account fills the form, a successful login stores the token and opens the
 * hall, and a wrong password keeps the user on the form. setUp resets the test server before each
 * test. The tests read EncryptedPrefsManager to see what the login stored or cleared.
 */
package com.milelix.gamepro

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.milelix.gamepro.base.EncryptedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        TestServer.reset()
    }

    /** What the launcher does: the manifest's MAIN/LAUNCHER activity, started with that intent. */
    private fun launch(): LoginActivity {
        // The intent is resolved from the package manager, so the test fails if the manifest's
        // launcher activity is not LoginActivity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun LoginActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun launcherOpensTheLoginForm() {
        val activity = launch()
        for (id in listOf(R.id.et_username, R.id.et_password, R.id.cb_remember_user, R.id.iv_login_in)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        assertEquals("當前版本：1.0.0", activity.text(R.id.tv_version_code))
    }

    @Test
    fun machineAccountFillsTheFormAndUncheckingRememberForgetsIt() {
        val activity = launch()
        // The account is filled in asynchronously, so the test waits for the user name field
        // before reading the form.
        waitUntil { activity.text(R.id.et_username).isNotEmpty() }
        assertEquals("0912000001", activity.text(R.id.et_username))
        assertEquals("123456", activity.text(R.id.et_password))
        val remember = activity.findViewById<CheckBox>(R.id.cb_remember_user)
        assertTrue(remember.isChecked)

        // Unchecking remember empties both fields and the stored user name at once, with no wait
        // needed.
        remember.performClick()
        assertEquals("", activity.text(R.id.et_username))
        assertEquals("", activity.text(R.id.et_password))
        assertEquals("", EncryptedPrefsManager.getString("userName"))
    }

    @Test
    fun logInStoresTheTokenAndOpensTheHallThenAStoredLoginSkipsTheForm() {
        val activity = launch()
        waitUntil { activity.text(R.id.et_username).isNotEmpty() }
        activity.findViewById<View>(R.id.iv_login_in).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The stored token carries the Bearer prefix, the same form GamePlayTest writes when it
        // replaces the token.
        assertTrue(EncryptedPrefsManager.getString("token")!!.startsWith("Bearer "))
        assertEquals("0912000001", EncryptedPrefsManager.getString("userName"))

        // A second LoginActivity, with the login now stored, finishes straight away and starts the
        // hall without the form.
        val again = Robolectric.buildActivity(LoginActivity::class.java, Intent(context, LoginActivity::class.java)).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoginOpenedAboveAnotherScreenStillLogsIn() {
        // as the split screen's re-login does: the hall stays below, so the login is not the task root
        val controller = Robolectric.buildActivity(LoginActivity::class.java, Intent(context, LoginActivity::class.java))
        // This is set before setup runs the activity's lifecycle, so anything the activity checks
        // while being created already sees it is not the task root.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.setup().get()
        waitUntil { activity.text(R.id.et_username).isNotEmpty() }
        activity.findViewById<View>(R.id.iv_login_in).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStays() {
        val activity = launch()
        waitUntil { activity.text(R.id.et_username).isNotEmpty() }
        // Only the password is changed; the remembered user name stays, so the server rejects just
        // the password.
        activity.findViewById<EditText>(R.id.et_password).setText("000000")
        activity.findViewById<View>(R.id.iv_login_in).performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        // The toast uses a custom view, so its message is read from that view's tv_content.
        val toast = ShadowToast.getLatestToast().view!!
        assertTrue(toast.findViewById<TextView>(R.id.tv_content).text.contains("密碼錯誤"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(!EncryptedPrefsManager.getBoolean("isLogin"))
    }
}
