package com.milelix.gamepro

import android.app.Activity
import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DialogClickListener(
    val mode: Int,
    val target: Any,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Mode 0 needs an IntRef target (the language dialog's checked item); any other mode needs
        // an Activity, else the cast throws.
        when (mode) {
            0 -> (target as Ref.IntRef).element = which
            else -> (target as Activity).finish()
        }
    }
}
