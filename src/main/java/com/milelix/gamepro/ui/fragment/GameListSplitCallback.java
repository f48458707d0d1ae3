/*
 * Adapts nine static GameListSplitFragment handlers to Kotlin's Function1. The kind fixed at
 * construction chooses which handler every invoke reaches and how its single argument is cast, and
 * the handler's return value is passed back unchanged.
 */
package com.milelix.gamepro.ui.fragment;

import com.milelix.gamepro.bean.GameBean;
import com.milelix.gamepro.bean.MemberBean;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GameListSplitCallback implements Function1 {
    public final int kind;
    public final GameListSplitFragment fragment;

    public GameListSplitCallback(GameListSplitFragment gameListSplitFragment, int i) {
        this.kind = i;
        this.fragment = gameListSplitFragment;
    }

    @Override
    // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Argument types by kind: 0 and 2 take a List, 1 a MemberBean, 3 and 4 a GameBean, 5 to 7
        // a Boolean, and any other value also a Boolean; a mismatched argument throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return GameListSplitFragment.onListLoaded(fragment, (List) obj);
            case 1:
                return GameListSplitFragment.onMemberLoaded(fragment, (MemberBean) obj);
            case 2:
                return GameListSplitFragment.onListChanged(fragment, (List) obj);
            case 3:
                return GameListSplitFragment.onGameLoaded(fragment, (GameBean) obj);
            case 4:
                return GameListSplitFragment.onGameChanged(fragment, (GameBean) obj);
            case 5:
                return GameListSplitFragment.onFlagChanged(fragment, (Boolean) obj);
            case 6:
                return GameListSplitFragment.onStateChanged(fragment, (Boolean) obj);
            case 7:
                return GameListSplitFragment.onStatusChanged(fragment, (Boolean) obj);
            default:
                return GameListSplitFragment.onToggleChanged(fragment, (Boolean) obj);
        }
    }
}
