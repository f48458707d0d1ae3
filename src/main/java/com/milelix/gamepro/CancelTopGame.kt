/*
 * Releases the top-screen game by requesting a transfer-out under a fresh transaction id. Code -1
 * shows the server message, and any other code posts a BTG event and may cancel the top game.
 */
package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.MessageEvent
import java.util.UUID
import org.greenrobot.eventbus.EventBus

internal suspend fun SplitGamePlayActivity.cancelTopGame() {
    val transId = UUID.randomUUID().toString()
    val outBean = if (isRealTop) {
        HttpApi.getTransferOutOne(transId, topRealGame.name)
    } else {
        HttpApi.getTransferOutOne(transId, topGame.platform_game.platform,1)
    }
    when (outBean!!.code) {
        -1 -> DialogUtils.showMsgToast(this, "信息提示", outBean.msg)
        else -> {
            val event = MessageEvent("BTG")
            EventBus.getDefault().post(event)
            val curTime = System.currentTimeMillis()
            // The event is posted even when this gate skips the cancel.
            if (curTime - lastClickTime > debounceTime) {
                lastClickTime = curTime
                sharedViewModel.cancelGame("top")
            }
        }
    }
}
