/*
 * Turns three button handlers of one activity into View.OnClickListener instances. The mode is
 * fixed at construction, and each click passes the activity and the clicked view to the matching
 * static handler.
 */
package com.milelix.gamepro;

import android.view.View;

// Forwards a click to the activity handler chosen by mode.
public final class RealGamePlayClickListener implements View.OnClickListener {
    public final int mode;
    public final RealGamePlayActivity activity;

    public RealGamePlayClickListener(RealGamePlayActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                RealGamePlayActivity.onPrimaryButtonClick(this.activity, view);
                return;
            case 1:
                RealGamePlayActivity.onSecondaryButtonClick(this.activity, view);
                return;
            // Modes other than 0 and 1, such as 2 or -1, all reach the tertiary handler.
            default:
                RealGamePlayActivity.onTertiaryButtonClick(this.activity, view);
                return;
        }
    }
}
