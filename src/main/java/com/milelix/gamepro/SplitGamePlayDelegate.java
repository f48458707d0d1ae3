/*
 * Routes fourteen single-argument callbacks of one activity through a single Function1 class. Each
 * instance gets a mode at construction. invoke casts the untyped argument to the type that mode's
 * handler takes, then forwards it with the activity and returns the handler's result. The cast
 * runs before the handler, so an argument of the wrong type fails here with ClassCastException.
 */
package com.milelix.gamepro;

import com.milelix.gamepro.bean.AppConfigBean;
import com.milelix.gamepro.bean.GameBean;
import com.milelix.gamepro.bean.MemberBean;
import com.milelix.gamepro.bean.RealGameBean;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Forwards a single-argument callback to the activity handler chosen by mode.
public final class SplitGamePlayDelegate implements Function1 {
    /**
     * Selects both the argument type and the handler, and never changes after construction, so one
     * instance serves one callback.
     */
    public final int mode;
    public final SplitGamePlayActivity activity;

    public SplitGamePlayDelegate(SplitGamePlayActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Only this mode unboxes, so a null Integer throws NullPointerException here. The
                // other modes pass null straight to their handler.
                return SplitGamePlayActivity.onScoreSelected(this.activity, ((Integer) obj).intValue());
            case 1:
                return SplitGamePlayActivity.onMemberInfoChanged(this.activity, (MemberBean) obj);
            case 2:
                return SplitGamePlayActivity.onRealBottomChanged(this.activity, (Boolean) obj);
            case 3:
                return SplitGamePlayActivity.onAppConfigChanged(this.activity, (AppConfigBean) obj);
            case 4:
                // The cast is to a raw List, so the element type is not checked at this point.
                return SplitGamePlayActivity.onHallListChanged(this.activity, (List) obj);
            case 5:
                return SplitGamePlayActivity.onTopTabStyleChanged(this.activity, (Boolean) obj);
            case 6:
                return SplitGamePlayActivity.onBottomTabStyleChanged(this.activity, (Boolean) obj);
            case 7:
                return SplitGamePlayActivity.onTopGameChanged(this.activity, (GameBean) obj);
            case 8:
                return SplitGamePlayActivity.onBottomGameChanged(this.activity, (GameBean) obj);
            case 9:
                return SplitGamePlayActivity.onTopRealGameChanged(this.activity, (RealGameBean) obj);
            case 10:
                return SplitGamePlayActivity.onBottomRealGameChanged(this.activity, (RealGameBean) obj);
            case 11:
                return SplitGamePlayActivity.onPlayGameTopChanged(this.activity, (Boolean) obj);
            case 12:
                return SplitGamePlayActivity.onPlayGameBottomChanged(this.activity, (Boolean) obj);
            // Mode 13 and every value outside 0 to 12 land here and must receive a Boolean or
            // null.
            default:
                return SplitGamePlayActivity.onRealTopChanged(this.activity, (Boolean) obj);
        }
    }
}
