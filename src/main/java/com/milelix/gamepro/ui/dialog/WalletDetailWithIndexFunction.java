/*
 * A two-argument Kotlin function that casts its arguments to DetailListBean and Integer and
 * returns invokeLambda5's result for them.
 */
package com.milelix.gamepro.ui.dialog;

import com.milelix.gamepro.bean.DetailListBean;

import kotlin.jvm.functions.Function2;

public final class WalletDetailWithIndexFunction implements Function2 {

    @Override
    public final Object invoke(Object item, Object position) {
        return WalletDialog$setListeners$3$1.invokeLambda5((DetailListBean) item, (Integer) position);
    }
}
