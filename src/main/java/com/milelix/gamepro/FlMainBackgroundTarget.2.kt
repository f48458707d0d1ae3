package com.milelix.gamepro

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target; a cleared load leaves flMain's last background in place.
 */
class FlMainBackgroundTarget(
    private val activity: SplitGamePlayActivity
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        activity.flMain.background = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
