package com.milelix.gamepro

import android.graphics.drawable.Drawable

class FlMainBackgroundTarget(
    private val activity: MainActivity,
) : k7.c_2<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: l7.c_2<in Drawable?>?,
    ) {
        activity.flMain.background = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
