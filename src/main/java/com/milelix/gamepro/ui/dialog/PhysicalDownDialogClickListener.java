/*
 * Routes a click on a PhysicalDownDialog view to one of three static handlers, selected by the
 * index set at construction.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class PhysicalDownDialogClickListener implements View.OnClickListener {
    public final int index;
    public final PhysicalDownDialog dialog;

    public PhysicalDownDialogClickListener(PhysicalDownDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PhysicalDownDialog.initLambda0(this.dialog, view);
                return;
            case 1:
                PhysicalDownDialog.initLambda1(this.dialog, view);
                return;
            // Index 2 and every other value outside 0 and 1, negatives included, run initLambda2.
            default:
                PhysicalDownDialog.initLambda2(this.dialog, view);
                return;
        }
    }
}
