/*
 * Keeps the current activity behind a weak reference, so reading it yields null before any set or
 * once collected; the shared list holds strong references.
 */
package com.milelix.gamepro.util

import android.app.Activity

import java.lang.ref.WeakReference

object ActivityManager {
    private var sCurrentActivityWeakRef: WeakReference<Activity?>? = null
    val activities: ArrayList<Activity> = arrayListOf<Activity>()

    var currentActivity: Activity?
        get() = sCurrentActivityWeakRef?.get()
        set(activity) { sCurrentActivityWeakRef = WeakReference<Activity?>(activity) }

}
