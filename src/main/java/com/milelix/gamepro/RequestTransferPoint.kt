/*
 * Requests a point transfer to targetPlatform on screen 1 for "top" and 2 otherwise, toasting on
 * code -1.
 */
package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.util.DialogUtils
import java.util.UUID

internal suspend fun SplitGamePlayActivity.requestTransferPoint() {
    val transId = UUID.randomUUID().toString()
    val wallType = if (type == "top") 1 else 2
    // 第三个参数使用默认值
    val transferBean = HttpApi.getGameTransferPoint(targetPlatform,transId,screen = wallType)
    when (transferBean!!.code) {
        -1 -> DialogUtils.showMsgToast(this, "信息提示", transferBean.msg)
    }
    // Runs for every non-null response, including failures.
    sharedViewModel.loadMemberInfo()
}
