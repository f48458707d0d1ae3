/*
 * Adapts two activity handlers to Kotlin's one-argument function type. The fixed mode decides how
 * the untyped argument is cast before it is forwarded with the activity.
 */
package com.milelix.gamepro;

import kotlin.jvm.functions.Function1;

// Forwards a single-argument callback to the activity handler chosen by mode.
public final class RealGamePlayDelegate implements Function1 {
    public final int mode;
    public final RealGamePlayActivity activity;

    public RealGamePlayDelegate(RealGamePlayActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Unboxing a null argument throws NullPointerException here, and a non-Integer
                // throws ClassCastException.
                return RealGamePlayActivity.onOptionSelected(this.activity, ((Integer) obj).intValue());
            // Any other mode casts to Double, so a null argument reaches the handler unchanged.
            default:
                return RealGamePlayActivity.onValueChanged(this.activity, (Double) obj);
        }
    }
}
