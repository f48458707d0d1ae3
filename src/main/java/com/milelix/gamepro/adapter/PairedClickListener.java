package com.milelix.gamepro.adapter;

import android.view.View;

import com.milelix.gamepro.bean.RealGameBean;

// Forwards a click with two captured values to the handler chosen by mode.
public final class PairedClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int mode;

    /**
     * Mode 3 takes the bean first and the adapter second.
     */
    public PairedClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 3 (RealGameAdapter) is constructed; the other adapters handle their clicks
        // inline.
        switch (this.mode) {
            case 3:
                RealGameAdapter.handleItemClick((RealGameAdapter) this.second, (RealGameBean) this.first, view);
                return;
        }
    }
}
