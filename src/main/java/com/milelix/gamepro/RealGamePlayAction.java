/*
 * Lets one activity hand out two different no-argument callbacks from one class. The mode is fixed
 * at construction, and invoke returns whatever the chosen static handler returns.
 */
package com.milelix.gamepro;

import kotlin.jvm.functions.Function0;

// Forwards a no-argument callback to the activity handler chosen by mode.
public final class RealGamePlayAction implements Function0 {
    public final int mode;
    public final RealGamePlayActivity activity;

    public RealGamePlayAction(RealGamePlayActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return RealGamePlayActivity.onPrimaryAction(this.activity);
            // Any mode other than 0, not just 1, reaches the secondary handler.
            default:
                return RealGamePlayActivity.onSecondaryAction(this.activity);
        }
    }
}
