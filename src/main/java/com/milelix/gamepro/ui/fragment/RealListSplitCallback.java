/*
 * Adapts eight static RealListSplitFragment handlers to Kotlin's Function1. The kind fixed at
 * construction selects the handler and how the single argument is cast, and the handler's result
 * is returned as is.
 */
package com.milelix.gamepro.ui.fragment;

import com.milelix.gamepro.bean.MemberBean;
import com.milelix.gamepro.bean.RealGameBean;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RealListSplitCallback implements Function1 {
    public final int kind;
    public final RealListSplitFragment fragment;

    public RealListSplitCallback(RealListSplitFragment realListSplitFragment, int i) {
        this.kind = i;
        this.fragment = realListSplitFragment;
    }

    @Override
    // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 takes a List, 1 a MemberBean, 2 and 3 a RealGameBean, 4 to 6 a Boolean, and any
        // other value a Boolean for onToggleChanged; the numbering differs from
        // GameListSplitCallback, which has an extra List case.
        switch (this.kind) {
            case 0:
                return RealListSplitFragment.onListLoaded(fragment, (List) obj);
            case 1:
                return RealListSplitFragment.onMemberLoaded(fragment, (MemberBean) obj);
            case 2:
                return RealListSplitFragment.onGameLoaded(fragment, (RealGameBean) obj);
            case 3:
                return RealListSplitFragment.onGameChanged(fragment, (RealGameBean) obj);
            case 4:
                return RealListSplitFragment.onFlagChanged(fragment, (Boolean) obj);
            case 5:
                return RealListSplitFragment.onStateChanged(fragment, (Boolean) obj);
            case 6:
                return RealListSplitFragment.onStatusChanged(fragment, (Boolean) obj);
            default:
                return RealListSplitFragment.onToggleChanged(fragment, (Boolean) obj);
        }
    }
}
