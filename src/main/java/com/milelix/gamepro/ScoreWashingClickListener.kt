/*
 * Supplies the score-washing dialog with its cancel and confirm click callbacks.
 */
package com.milelix.gamepro

import com.milelix.gamepro.ui.dialog.ScoreWashingDialog

class ScoreWashingClickListener: ScoreWashingDialog.OnDialogClickListener {
    override fun onCancel() {

    }

    override fun onConfirmClick() {

    }
}
