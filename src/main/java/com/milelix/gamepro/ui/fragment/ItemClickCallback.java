/*
 * Binds a fragment, an item and a tag at construction, then passes each String given to invoke,
 * together with them, to one of two item-click handlers chosen by kind.
 */
package com.milelix.gamepro.ui.fragment;

import androidx.fragment.app.c0_2;

import com.milelix.gamepro.bean.GameBean;
import com.milelix.gamepro.bean.RealGameBean;

import kotlin.jvm.functions.Function1;

public final class ItemClickCallback implements Function1 {

    public final int kind;
    public final c0_2 fragment;
    public final Object item;
    public final String tag;

    public ItemClickCallback(c0_2 fragment, Object item, String tag, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.item = item;
        this.tag = tag;
    }

    @Override
    // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String inputCode = (String) obj;
        // Kind 0 needs a GameListSplitFragment with a GameBean item, any other kind a
        // RealListSplitFragment with a RealGameBean; the String argument goes in as the last
        // parameter.
        switch (this.kind) {
            case 0:
                return GameListSplitFragment$initAdapter$1$onItemClick$1$1.launchGameWithScore((GameListSplitFragment) this.fragment, (GameBean) this.item, this.tag, inputCode);
            default:
                return RealListSplitFragment$initAdapter$1$onItemClick$1$1.launchPointTransfer((RealListSplitFragment) this.fragment, (RealGameBean) this.item, this.tag, inputCode);
        }
    }
}
