/*
 * Shows the fixed score-failure toast, using the activity's base context.
 */
package com.milelix.gamepro

import com.milelix.gamepro.util.DialogUtils

internal suspend fun SplitGamePlayActivity.showScoreFailureToast() {
    DialogUtils.showMsgToast(baseContext, "信息提示", "上分失败")
}
