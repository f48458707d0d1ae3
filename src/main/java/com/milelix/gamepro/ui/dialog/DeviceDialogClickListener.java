/*
 * Routes a click to one of two static DeviceDialog handlers, passing along the dialog and the
 * clicked view; index 0 selects initLambda0 and any other index selects initLambda1.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class DeviceDialogClickListener implements View.OnClickListener {
    public final int index;
    public final DeviceDialog dialog;

    public DeviceDialogClickListener(DeviceDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                DeviceDialog.initLambda0(this.dialog, view);
                return;
            default:
                DeviceDialog.initLambda1(this.dialog, view);
                return;
        }
    }
}
