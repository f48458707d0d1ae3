/*
 * Supplies the activity's ViewModelStore on demand, reading it on each invoke call rather than at
 * construction.
 */
package com.milelix.gamepro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
