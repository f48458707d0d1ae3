package com.milelix.gamepro

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** True when the application's start asked for this service. */
fun startedByApp(service: Class<*>): Boolean =
    shadowOf(RuntimeEnvironment.getApplication()).allStartedServices.any { it.component?.className == service.name }
