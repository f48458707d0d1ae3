/*
 * Routes a click on a HostListDialog view to one of two static handlers, chosen by the fixed
 * index.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class HostListDialogClickListener implements View.OnClickListener {
    public final int index;
    public final HostListDialog dialog;

    public HostListDialogClickListener(HostListDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            // Index 0 maps to initLambda2 and any other index maps to initLambda3, so the handler
            // numbers do not match the index.
            case 0:
                HostListDialog.initLambda2(this.dialog, view);
                return;
            default:
                HostListDialog.initLambda3(this.dialog, view);
                return;
        }
    }
}
