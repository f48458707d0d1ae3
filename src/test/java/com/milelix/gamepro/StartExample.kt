/*
 * Not one of the tests: it resolves the manifest's launcher activity through the package manager,
 * builds and resumes it, lets the main looper run for three seconds of wall time so background
 * answers reach the screen, then prints the activity's class name followed by an indented tree of
 * its visible views with their resource names and texts.
 */
package com.milelix.gamepro

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start example run by `stubs/start` (not one of the tests): the host's part of starting the app, that is the
 * manifest's launcher activity, then what its screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // Fails here when the package declares no launcher activity.
        val info = context.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>,
            launcher.setClassName(context, info.name)).setup().get()
        // Wall time rather than the looper's clock: work done on other threads needs real time to
        // post its results.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println(info.name)
        print(activity.window.decorView, "  ")
    }

    private fun print(view: View, indent: String) {
        // A hidden view is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Ids of zero or below have no resource entry; getResourceEntryName throws for an id
        // missing from the resources, and runCatching turns that into null.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // The order matters: CheckBox and EditText are TextViews too, so they must be matched
        // before the TextView branch.
        val text = when (view) {
            is CheckBox -> (if (view.isChecked) "[x] " else "[ ] ") + view.text
            is EditText -> view.text.toString().ifEmpty { "(${view.hint ?: ""})" }
            is TextView -> view.text.toString()
            else -> null
        }
        // A view is printed only if it has a name or text, for example "    TextView #tv_title:
        // Hello"; its children are always walked one indent deeper.
        if (id != null || !text.isNullOrEmpty()) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { ": $it" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
