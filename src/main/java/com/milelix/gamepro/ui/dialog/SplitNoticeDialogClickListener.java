/*
 * Routes a click on a SplitNoticeDialog view to one of two static handlers, chosen by the index
 * fixed at construction.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class SplitNoticeDialogClickListener implements View.OnClickListener {
    public final int index;
    public final SplitNoticeDialog dialog;

    public SplitNoticeDialogClickListener(SplitNoticeDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SplitNoticeDialog.initLambda0(this.dialog, view);
                return;
            // Every index except 0, negatives included, runs initLambda1.
            default:
                SplitNoticeDialog.initLambda1(this.dialog, view);
                return;
        }
    }
}
