package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.MessageEvent
import java.util.UUID
import org.greenrobot.eventbus.EventBus

internal suspend fun SplitGamePlayActivity.exitGamesAfterTransfer() {
    var mIsSuccess: Boolean = false
    var mMsg: String = ""

    if (playGameTop) {
        var mOutBean = if (!isRealTop) {
            HttpApi.getTransferOutOne(UUID.randomUUID().toString(), topGame.platform_game.platform, 1)
        } else {
            HttpApi.getTransferOutOne(UUID.randomUUID().toString(), topRealGame.name)
        }

        // Code -1 sets mIsSuccess and keeps its message; if both sides return -1, the bottom
        // message wins.
        when (mOutBean!!.code) {
            -1 -> {
                mMsg = mOutBean.msg
                mIsSuccess = true
            }
        }
    }
    if (playGameBottom) {
        var mOutBean = if (!isRealBottom) {
            HttpApi.getTransferOutOne(UUID.randomUUID().toString(), bottomGame.platform_game.platform, 2)
        } else {
            HttpApi.getTransferOutOne(UUID.randomUUID().toString(), bottomRealGame.name)
        }
        when (mOutBean!!.code) {
            -1 -> {
                mMsg = mOutBean.msg
                mIsSuccess = true
            }
        }
    }
    // A set flag means stay and show the message; otherwise post BTG and finish.
    if (mIsSuccess) {
        DialogUtils.showMsgToast(this, "信息提示", mMsg)
    } else {
        val event = MessageEvent("BTG")
        EventBus.getDefault().post(event)
        val curTime = System.currentTimeMillis()
        // finish() runs at most once per debounceTime ms, but the event is always posted.
        if (curTime - lastClickTime > debounceTime) {
            lastClickTime = curTime
            finish()
        }
    }
}
