package com.milelix.gamepro

import android.app.Service
import android.widget.TextView
import com.google.gson.JsonObject
import hallserver.GameHallServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast

/** Runs a service with the intent the application's start gave it (fails when the app started none). */
fun <T : Service> startAsApp(service: Class<T>): ServiceController<T> {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).allStartedServices.first { it.component?.className == service.name }
    return Robolectric.buildService(service, intent).create().startCommand(0, 1)
}

/** A member of the server stand-in's live data (account 1 plays on this machine). */
fun GameHallServer.member(id: Int): JsonObject =
    data().getAsJsonArray("members").map { it.asJsonObject }.first { it["id"].asInt == id }

/** The score the hall shows. */
fun MainActivity.score(): String = findViewById<TextView>(R.id.tv_score).text.toString()

/** The text of the latest toast: the app's message toast, or a plain one. */
fun toastText(): String? = ShadowToast.getLatestToast()?.view?.let {
    (it.findViewById<TextView>(R.id.tv_content) ?: it.findViewById(android.R.id.message))?.text?.toString()
}
