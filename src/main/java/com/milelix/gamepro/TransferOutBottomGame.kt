/*
 * Pulls the balance out of the bottom game's platform, picking the platform from the real or
 * electronic bottom game by isRealBottom. Each call sends a fresh random UUID with the request. A
 * code of -1 shows the server message. Any other code posts a "BTG" event and may close the bottom
 * game.
 */
package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi
import com.milelix.gamepro.bean.ApiBean
import com.milelix.gamepro.bean.TransferBean
import com.milelix.gamepro.util.DialogUtils
import com.milelix.gamepro.util.MessageEvent
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/**
 * 提取底部游戏余额
 */
internal suspend fun SplitGamePlayActivity.transferOutBottomGame() {
    val apiBean: ApiBean<TransferBean>
    if (isRealBottom) {
        // 提取真人游戏的余额
        val platform = bottomRealGame.name
        apiBean = HttpApi.getTransferOutOne(UUID.randomUUID().toString(), platform)
    } else {
        // 提取电子游戏的余额
        val platform = bottomGame.platform_game.platform
        // Only the electronic-game request passes the extra argument 2.
        apiBean = HttpApi.getTransferOutOne(UUID.randomUUID().toString(), platform, 2)
    }
    if (apiBean.code == -1) {
        DialogUtils.showMsgToast(this, "信息提示", apiBean.msg)
    } else {
        // This event is posted on every non-error result, even when the close step below is
        // skipped.
        EventBus.getDefault().post(MessageEvent("BTG"))
        // 判断是否点击过快
        val nowTime = System.currentTimeMillis()
        // Example: lastClickTime 1000, debounceTime 500, now 1400 gives 400, which is not above
        // 500. The game then stays open and lastClickTime is not updated.
        if ((nowTime - lastClickTime) > debounceTime) {
            lastClickTime = nowTime
            // 关闭底部游戏界面
            sharedViewModel.cancelGame("bottom")
        }
    }
}
