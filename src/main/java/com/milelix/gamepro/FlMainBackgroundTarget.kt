package com.milelix.gamepro

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target for the hall's or the split screen's flMain; a cleared load sets flMain's
 * background to the placeholder.
 */
class FlMainBackgroundTarget private constructor(
    private val flMain: () -> LinearLayout,
) : CustomTarget<Drawable>() {

    constructor(activity: MainActivity) : this({ activity.flMain })

    constructor(activity: SplitGamePlayActivity) : this({ activity.flMain })

    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?,
    ) {
        flMain().background = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        flMain().background = placeholder
    }
}
