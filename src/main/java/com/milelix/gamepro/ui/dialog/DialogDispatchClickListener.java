/*
 * One click listener type serves three dialog classes: the index picks which class's initLambda0
 * handles the click, and the stored BaseDialog is cast to that class.
 */
package com.milelix.gamepro.ui.dialog;

import android.view.View;

import com.milelix.gamepro.base.BaseDialog;

public final class DialogDispatchClickListener implements View.OnClickListener {
    public final int index;
    public final BaseDialog dialog;

    public DialogDispatchClickListener(BaseDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog must match the index, or the cast throws ClassCastException on click: 0 needs
        // GameRuleDialog, 1 needs PhysicalGameListDialog, and any other value needs
        // SingletonDialog.
        switch (this.index) {
            case 0:
                GameRuleDialog.initLambda0((GameRuleDialog) this.dialog, view);
                return;
            case 1:
                PhysicalGameListDialog.initLambda0((PhysicalGameListDialog) this.dialog, view);
                return;
            default:
                SingletonDialog.initLambda0((SingletonDialog) this.dialog, view);
                return;
        }
    }
}
