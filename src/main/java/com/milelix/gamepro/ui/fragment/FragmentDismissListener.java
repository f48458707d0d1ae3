/*
 * Forwards a popup's dismissal to a static handler on one of two list fragments, chosen by the
 * kind fixed at construction.
 */
package com.milelix.gamepro.ui.fragment;

import android.widget.PopupWindow;

import androidx.fragment.app.c0_2;

public final class FragmentDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final c0_2 fragment;

    public FragmentDismissListener(c0_2 fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // Kind 0 picks GameListFragment and any other value picks GameListSplitFragment; the cast
        // fails if the stored fragment is of the other class.
        switch(this.kind) {
            case 0:
                GameListFragment.onPopupDismiss((GameListFragment) this.fragment);
                break;
            default:
                GameListSplitFragment.onPopupDismiss((GameListSplitFragment) this.fragment);
                break;
        }
    }
}
