/*
 * Routes a click on a PagedListDialog view to one of three static handlers by the index fixed at
 * construction.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

public final class PagedListDialogClickListener implements View.OnClickListener {
    public final int index;
    public final PagedListDialog dialog;

    public PagedListDialogClickListener(PagedListDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PagedListDialog.initLambda0(this.dialog, view);
                return;
            case 1:
                PagedListDialog.initLambda1(this.dialog, view);
                return;
            // Index 2 and any value outside 0 and 1 run initLambda2, so an out-of-range index
            // never throws here.
            default:
                PagedListDialog.initLambda2(this.dialog, view);
                return;
        }
    }
}
