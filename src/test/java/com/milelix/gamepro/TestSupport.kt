package com.milelix.gamepro

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.milelix.gamepro.service.MessagePusher
import hallserver.GameHallServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The game-hall server stand-in for the tests: one per test JVM, on a free port, named by the app's one
 * setting `gamepro.server` before the app makes its first request; [reset] gives each test the shipped data.
 */
object TestServer {
    val server: GameHallServer by lazy {
        GameHallServer.start(0).also { System.setProperty("gamepro.server", it.url()) }
    }

    /** The hall's resumes in this test: the hall asks the server for an update 500 ms after each. */
    var hallResumes = 0

    fun reset(): GameHallServer = server.also {
        it.reset()
        hallResumes = 0
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback { activity, stage ->
            if (activity is MainActivity && stage == Stage.RESUMED) hallResumes++
        }
    }
}

/** Runs the main looper until [condition] holds: the app's requests finish on other threads. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/**
 * Logs in as a user does: starts the launcher activity, types account 1 once the machine's account has filled the
 * form, presses login and returns the hall that the login screen starts, created and resumed, once it has settled:
 * its first game list is in and the member reload that list asks for is done (a reload asked for while one is
 * loading is dropped).
 */
fun logIn(): MainActivity {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    val name = login.findViewById<EditText>(R.id.et_username)
    waitUntil { name.text.isNotEmpty() }
    name.setText("0912000001")
    login.findViewById<EditText>(R.id.et_password).setText("123456")
    login.findViewById<View>(R.id.iv_login_in).performClick()
    waitUntil { login.isFinishing }
    hallController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
    val hall = hallController.get()
    waitUntil {
        (hall.findViewById<RecyclerView>(R.id.rv_game_list)?.adapter?.itemCount ?: 0) > 0 &&
            hall.memberViewModel.isLoading.value == false
    }
    return hall
}

/**
 * Closes the hall that [logIn] opened, as the app's end does (its EventBus subscriptions, push client and timers end
 * with it), once the work it started on other threads is done: its push client has subscribed the user's channel and
 * the update check of each resume is answered and compared, so that none of it reaches a later test (between tests the
 * app has no version code, so a late check takes the server's version for newer and leaves its download dialog open,
 * which stops every later hall's check).
 */
fun closeHall() {
    waitUntil { MessagePusher.getInstance().isChannelSubscribed("user-1") }
    awaitUpdateChecks(TestServer.hallResumes)
    hallController.pause().stop().destroy()
}

/** Waits until the stand-in has answered [count] update checks and the app has compared the last answer. */
fun awaitUpdateChecks(count: Int) {
    waitUntil { TestServer.server.served("mini/app_update") >= count }
    Thread.sleep(200) // the answer is compared on the check's own thread
}

/** The hall that [logIn] opened last, for a test to drive its lifecycle (pause, stop, destroy...). */
lateinit var hallController: ActivityController<MainActivity>
