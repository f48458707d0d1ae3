/*
 * Fetches the current user, loads their score into the wallet dialog, then shows it.
 */
package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi

/**
 * 获取用户信息并显示余额钱包界面
 */
internal suspend fun SplitGamePlayActivity.loadWalletAndShow() {
    val user = HttpApi.getUser()
    walletDialog.resetScore(user.score)
    walletDialog.show()
}
