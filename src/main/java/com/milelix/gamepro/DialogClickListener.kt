package com.milelix.gamepro

import android.content.DialogInterface
import fc.ActivityHolder
import kotlin.jvm.internal.Ref

class DialogClickListener(
    val mode: Int,
    val target: Any,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Mode 0 needs an IntRef target; any other mode needs an ActivityHolder, else the cast
        // throws.
        when (mode) {
            0 -> MainActivity.selectLanguageItem(target as Ref.IntRef, dialog, which)
            else -> (target as ActivityHolder).activity.finish()
        }
    }
}
