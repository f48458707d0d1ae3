/*
 * Transfers out each game flagged as playing, top first and then bottom, each under its own
 * transaction id, before closing the activity. Real games are sent by name, and the others by
 * platform with 1 for top and 2 for bottom. Any -1 code keeps the activity open and shows a toast.
 */
package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.MessageEvent
import java.util.UUID
import org.greenrobot.eventbus.EventBus

internal suspend fun SplitGamePlayActivity.exitGamesAfterTransfer() {
    // With neither side playing, no request is sent and the flag stays false, so the activity goes
    // straight to the success path and finishes.
    var transferFailed: Boolean = false
    var failureMessage: String = ""

    if (playGameTop) {
        var transferResult = if (!isRealTop) {
            HttpApi.getTransferOutOne(UUID.randomUUID().toString(), topGame.platform_game.platform, 1)
        } else {
            HttpApi.getTransferOutOne(UUID.randomUUID().toString(), topRealGame.name)
        }

        // Code -1 sets transferFailed and keeps its message; if both sides return -1, the bottom
        // message wins.
        when (transferResult!!.code) {
            -1 -> {
                failureMessage = transferResult.msg
                transferFailed = true
            }
        }
    }
    if (playGameBottom) {
        var transferResult = if (!isRealBottom) {
            HttpApi.getTransferOutOne(UUID.randomUUID().toString(), bottomGame.platform_game.platform, 2)
        } else {
            HttpApi.getTransferOutOne(UUID.randomUUID().toString(), bottomRealGame.name)
        }
        when (transferResult!!.code) {
            -1 -> {
                failureMessage = transferResult.msg
                transferFailed = true
            }
        }
    }
    if (transferFailed) {
        DialogUtils.showMsgToast(this, "信息提示", failureMessage)
    } else {
        // The event is posted on every success, even when the debounce below skips finish.
        val event = MessageEvent("BTG")
        EventBus.getDefault().post(event)
        val curTime = System.currentTimeMillis()
        if (curTime - lastClickTime > debounceTime) {
            lastClickTime = curTime
            finish()
        }
    }
}
