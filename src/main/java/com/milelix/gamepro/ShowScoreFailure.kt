/*
 * Shows a message toast titled with the info_prompt string and a fixed failure text.
 */
package com.milelix.gamepro

import com.milelix.gamepro.util.DialogUtils

internal fun MainActivity.showScoreFailure() {
    DialogUtils.showMsgToast(
        baseContext,
        getString(R.string.info_prompt),
        "上分失败"
    )
}
