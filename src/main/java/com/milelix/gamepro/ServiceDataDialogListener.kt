/*
 * Listener for ScoreWashingDialog whose confirm and cancel callbacks both do nothing.
 */
package com.milelix.gamepro

import com.milelix.gamepro.ui.dialog.ScoreWashingDialog

class ServiceDataDialogListener : ScoreWashingDialog.OnDialogClickListener {
    override fun onConfirmClick() {}
    override fun onCancel() {}
}
