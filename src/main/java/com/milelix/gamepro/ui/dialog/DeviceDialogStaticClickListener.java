/*
 * Holds no state and hands the clicked view to DeviceDialog.initLambda2 without any dialog
 * instance.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class DeviceDialogStaticClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        DeviceDialog.initLambda2(view);
    }
}
