/*
 * Routes clicks on a DownloadDialog to one of three static handlers by the index fixed at
 * construction, passing the dialog and the clicked view.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class DownloadDialogClickListener implements View.OnClickListener {
    public final int index;
    public final DownloadDialog dialog;

    public DownloadDialogClickListener(DownloadDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                DownloadDialog.initLambda0(this.dialog, view);
                return;
            case 1:
                DownloadDialog.initLambda1(this.dialog, view);
                return;
            // Index 2 and every value outside 0 and 1 run initLambda2.
            default:
                DownloadDialog.initLambda2(this.dialog, view);
                return;
        }
    }
}
