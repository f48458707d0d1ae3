// Stand-in for GSYVideoPlayer's R (com.shuyu.gsyvideoplayer, not on any registry): the id of the player's bottom bar,
// which StandardGSYVideoPlayer builds in code.
package com.shuyu.gsyvideoplayer;

import android.view.View;

public final class R {
    public static final class id {
        public static int layout_bottom = View.generateViewId();
    }
}
