/*
 * Wraps GamePlayFragment's two GameBean handlers as a Kotlin Function1 whose target is picked by
 * the kind fixed at construction.
 */
package com.milelix.gamepro.ui.fragment;

import com.milelix.gamepro.bean.GameBean;

import kotlin.jvm.functions.Function1;

public final class GamePlayCallback implements Function1 {
    public final int kind;
    public final GamePlayFragment fragment;

    public GamePlayCallback(GamePlayFragment gamePlayFragment, int i) {
        this.kind = i;
        this.fragment = gamePlayFragment;
    }

    @Override
    // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 reaches onGameLoaded; every other value, not just 1, reaches onGameChanged.
        switch (this.kind) {
            case 0:
                return GamePlayFragment.onGameLoaded(fragment, (GameBean) obj);
            default:
                return GamePlayFragment.onGameChanged(fragment, (GameBean) obj);
        }
    }
}
