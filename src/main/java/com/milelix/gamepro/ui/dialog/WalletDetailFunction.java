/*
 * A one-argument Kotlin function that casts its argument to DetailListBean and returns what one of
 * three static helpers yields for it, the helper being picked by the fixed index.
 */
package com.milelix.gamepro.ui.dialog;

import com.milelix.gamepro.bean.DetailListBean;

import kotlin.jvm.functions.Function1;

public final class WalletDetailFunction implements Function1 {
    public final int index;

    public WalletDetailFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object item) {
        int i = this.index;
        DetailListBean detailListBean = (DetailListBean) item;
        switch (i) {
            case 0:
                return WalletDialog$setListeners$3$1.invokeLambda1(detailListBean);
            case 1:
                return WalletDialog$setListeners$3$1.invokeLambda2(detailListBean);
            // Index 2 and any other value outside 0 and 1 use invokeLambda3.
            default:
                return WalletDialog$setListeners$3$1.invokeLambda3(detailListBean);
        }
    }
}
