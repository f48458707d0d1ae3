/*
 * Exposes RealGamePlayFragment's two RealGameBean handlers as a Kotlin Function1 and passes along
 * a tag string captured at construction; the constructor takes the tag first and the kind last.
 */
package com.milelix.gamepro.ui.fragment;

import com.milelix.gamepro.bean.RealGameBean;

import kotlin.jvm.functions.Function1;

public final class RealGamePlayCallback implements Function1 {

    public final int kind;
    public final String tag;
    public final RealGamePlayFragment fragment;

    public RealGamePlayCallback(String str, RealGamePlayFragment realGamePlayFragment, int i) {
        this.kind = i;
        this.tag = str;
        this.fragment = realGamePlayFragment;
    }

    @Override
    // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 reaches onGameLoaded and any other value reaches onGameChanged; both handlers get
        // the tag ahead of the fragment.
        switch (this.kind) {
            case 0:
                RealGamePlayFragment fragment = this.fragment;
                return RealGamePlayFragment.onGameLoaded(this.tag, fragment, (RealGameBean) obj);
            default:
                RealGamePlayFragment fragment2 = this.fragment;
                return RealGamePlayFragment.onGameChanged(this.tag, fragment2, (RealGameBean) obj);
        }
    }
}
