/*
 * Routes a click on a MessageDialog view to initLambda0 when the index is 0 and to initLambda1 for
 * any other index, passing the dialog and the clicked view.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class MessageDialogClickListener implements View.OnClickListener {
    public final int index;
    public final MessageDialog dialog;

    public MessageDialogClickListener(MessageDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MessageDialog.initLambda0(this.dialog, view);
                return;
            default:
                MessageDialog.initLambda1(this.dialog, view);
                return;
        }
    }
}
