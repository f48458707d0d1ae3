/*
 * Bundles an adapter, an item position or data, and a mode into one click listener. The three
 * constructors set the mode in different ways. onClick acts only when the mode is 2, forwarding
 * position, adapter, data and view to the score-option handler. Every other mode does nothing on
 * click.
 */
package com.milelix.gamepro.adapter;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.milelix.gamepro.bean.ScoreOptionBean;
import com.youth.banner.adapter.BannerAdapter;

// Forwards an item click, with its position and data, to the adapter handler chosen by mode.
public final class AdapterClickListener implements View.OnClickListener {
    /**
     * Typed as the shared RecyclerView.Adapter base so each constructor can store its own adapter
     * kind; onClick casts it back.
     */
    public final RecyclerView.Adapter<?> target;
    public final Object data;
    public final int mode;
    public final int position;

    /**
     * Always sets mode 3, which onClick ignores, so clicks through this constructor have no
     * effect.
     */
    public AdapterClickListener(BannerAdapter target, Object data, int i) {
        this.mode = 3;
        this.target = target;
        this.data = data;
        this.position = i;
    }

    /**
     * The caller picks the mode. Only 2 does anything, and then target must be a
     * ScoreOptionAdapter or the cast in onClick fails.
     */
    public AdapterClickListener(ListAdapter<?, ?> target, int i, Object data, int i2) {
        this.mode = i2;
        this.target = target;
        this.position = i;
        this.data = data;
    }

    /**
     * Fixes mode 2, so every click reaches the score-option handler.
     */
    public AdapterClickListener(int i, ScoreOptionAdapter target, ScoreOptionBean data) {
        this.mode = 2;
        this.position = i;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 2 (ScoreOptionAdapter) is constructed; the other adapters handle their clicks
        // inline.
        switch (this.mode) {
            case 2:
                ScoreOptionAdapter.handleItemClick(this.position, (ScoreOptionAdapter) this.target, (ScoreOptionBean) this.data, view);
                return;
        }
    }
}
