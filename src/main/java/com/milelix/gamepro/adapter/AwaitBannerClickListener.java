/*
 * Gives one adapter two click listeners, one per mode, each passing the adapter and clicked view
 * to a static image or video click handler.
 */
package com.milelix.gamepro.adapter;

import android.view.View;

// Forwards a click to the adapter handler chosen by mode.
public final class AwaitBannerClickListener implements View.OnClickListener {
    public final int mode;
    public final AwaitBannerAdapter adapter;

    public AwaitBannerClickListener(AwaitBannerAdapter adapter, int i) {
        this.mode = i;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AwaitBannerAdapter.dispatchImageClick(this.adapter, view);
                return;
            // Every mode except 0 is treated as a video click.
            default:
                AwaitBannerAdapter.dispatchVideoClick(this.adapter, view);
                return;
        }
    }
}
