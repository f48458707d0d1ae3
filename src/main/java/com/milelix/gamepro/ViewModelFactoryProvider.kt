/*
 * Hands out the activity's default ViewModel factory each time it is invoked, reading it at call
 * time.
 */
package com.milelix.gamepro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
