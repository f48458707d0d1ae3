package com.milelix.gamepro.adapter;

import android.view.View;

import androidx.recyclerview.widget.d2_2;

import com.milelix.gamepro.bean.GameBean;
import com.milelix.gamepro.bean.GameTypeBean;
import com.milelix.gamepro.bean.PhysicalGameTypeBean;
import com.milelix.gamepro.bean.RealGameBean;
import com.youth.banner.adapter.BannerAdapter;

// Forwards a click with two captured values to the handler chosen by mode.
public final class PairedClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int mode;

    /**
     * Argument order differs per mode: mode 1 and the default take the adapter first, while modes
     * 0, 2 and 3 take the bean first and the adapter second.
     */
    public PairedClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        // Any mode above 3 reaches the BannerAdapter branch; swapping first and second throws
        // ClassCastException on click.
        switch (this.mode) {
            case 0:
                GameAdapter.dispatchItemClick((GameBean) this.first, (GameAdapter) this.second, view);
                return;
            case 1:
                GameTypeAdapter.dispatchItemClick((GameTypeAdapter) this.first, (GameTypeBean) this.second, view);
                return;
            case 2:
                PhysicalGameTypeAdapter.handleItemClick((PhysicalGameTypeAdapter) this.second, (PhysicalGameTypeBean) this.first, view);
                return;
            case 3:
                RealGameAdapter.handleItemClick((RealGameAdapter) this.second, (RealGameBean) this.first, view);
                return;
            default:
                BannerAdapter.b((BannerAdapter) this.first, (d2_2) this.second, view);
                return;
        }
    }
}
