/*
 * Routes a click on a PhysicalOpenDialog view to one of thirteen static handlers, chosen by the
 * index given at construction, and passes along the dialog and the clicked view. The index is only
 * a switch key and not the handler number, so changing one mapping does not shift the others.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class PhysicalOpenDialogClickListener implements View.OnClickListener {
    public final int index;
    public final PhysicalOpenDialog dialog;

    public PhysicalOpenDialogClickListener(PhysicalOpenDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Handler numbers do not follow the index: 1 runs initLambda3, 5 runs initLambda16 and 8
        // runs initLambda2, so check the case before reusing an index.
        switch (this.index) {
            case 0:
                PhysicalOpenDialog.initLambda0(this.dialog, view);
                return;
            case 1:
                PhysicalOpenDialog.initLambda3(this.dialog, view);
                return;
            case 2:
                PhysicalOpenDialog.initLambda8(this.dialog, view);
                return;
            case 3:
                PhysicalOpenDialog.initLambda9(this.dialog, view);
                return;
            case 4:
                PhysicalOpenDialog.initLambda10(this.dialog, view);
                return;
            case 5:
                PhysicalOpenDialog.initLambda16(this.dialog, view);
                return;
            case 6:
                PhysicalOpenDialog.initLambda17(this.dialog, view);
                return;
            case 7:
                PhysicalOpenDialog.initLambda18(this.dialog, view);
                return;
            case 8:
                PhysicalOpenDialog.initLambda2(this.dialog, view);
                return;
            case 9:
                PhysicalOpenDialog.initLambda4(this.dialog, view);
                return;
            case 10:
                PhysicalOpenDialog.initLambda5(this.dialog, view);
                return;
            case 11:
                PhysicalOpenDialog.initLambda6(this.dialog, view);
                return;
            // Index 12 and every value outside 0 to 11, negatives included, run initLambda7.
            default:
                PhysicalOpenDialog.initLambda7(this.dialog, view);
                return;
        }
    }
}
