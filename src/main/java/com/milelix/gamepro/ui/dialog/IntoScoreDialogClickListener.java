/*
 * Routes a click on an IntoScoreDialog view to one of two static handlers, passing the dialog and
 * the clicked view.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class IntoScoreDialogClickListener implements View.OnClickListener {
    public final int index;
    public final IntoScoreDialog dialog;

    public IntoScoreDialogClickListener(IntoScoreDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                IntoScoreDialog.initLambda0(this.dialog, view);
                return;
            // Any index other than 0, negatives included, runs initLambda1.
            default:
                IntoScoreDialog.initLambda1(this.dialog, view);
                return;
        }
    }
}
