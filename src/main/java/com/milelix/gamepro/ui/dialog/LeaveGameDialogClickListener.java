/*
 * Routes a click on a LeaveGameDialog view to one of two static handlers, picked by the index set
 * at construction.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class LeaveGameDialogClickListener implements View.OnClickListener {
    public final int index;
    public final LeaveGameDialog dialog;

    public LeaveGameDialogClickListener(LeaveGameDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            // Index 0 runs initLambda1 and every other index runs initLambda2, so the handler
            // numbers sit one above the index.
            case 0:
                LeaveGameDialog.initLambda1(this.dialog, view);
                return;
            default:
                LeaveGameDialog.initLambda2(this.dialog, view);
                return;
        }
    }
}
