/*
 * Wraps a DownloadDialog in a Runnable whose run picks a step by index: a failure, success or
 * start step of DownloadDialog.DownloadTask, or a network callback step. Each step receives only
 * the dialog.
 */
package com.milelix.gamepro.ui.dialog;

public final class DownloadDialogRunnable implements Runnable {
    public final DownloadDialog dialog;
    public final int index;

    public DownloadDialogRunnable(DownloadDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int i = this.index;
        DownloadDialog downloadDialog = this.dialog;
        switch (i) {
            case 0:
                DownloadDialog.DownloadTask.onFailureLambda1(downloadDialog);
                return;
            case 1:
                DownloadDialog.DownloadTask.onSuccessLambda2(downloadDialog);
                return;
            case 2:
                DownloadDialog.DownloadTask.startDownloadLambda0(downloadDialog);
                return;
            // Any index other than 0, 1 or 2 runs the network callback step, not a DownloadTask
            // one.
            default:
                DownloadDialog$initNetworkListener$1.networkCallbackLambda1(downloadDialog);
                return;
        }
    }
}
