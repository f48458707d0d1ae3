/*
 * Routes a click on an UpScoreDialog view to one of four static handlers by the index set at
 * construction, passing the dialog and the clicked view.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class UpScoreDialogClickListener implements View.OnClickListener {
    public final int index;
    public final UpScoreDialog dialog;

    public UpScoreDialogClickListener(UpScoreDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                UpScoreDialog.initLambda0(this.dialog, view);
                return;
            case 1:
                UpScoreDialog.initLambda1(this.dialog, view);
                return;
            case 2:
                UpScoreDialog.initLambda2(this.dialog, view);
                return;
            // Index 3 and any value outside 0 to 2, negatives included, run initLambda3.
            default:
                UpScoreDialog.initLambda3(this.dialog, view);
                return;
        }
    }
}
