/*
 * Routes a click on a WalletDialog view to one of three static handlers, chosen by the index given
 * at construction.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class WalletDialogClickListener implements View.OnClickListener {
    public final int index;
    public final WalletDialog dialog;

    public WalletDialogClickListener(WalletDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                WalletDialog.initLambda0(this.dialog, view);
                return;
            case 1:
                WalletDialog.initLambda1(this.dialog, view);
                return;
            // Index 2 and every value outside 0 and 1, negatives included, run initLambda2.
            default:
                WalletDialog.initLambda2(this.dialog, view);
                return;
        }
    }
}
