/*
 * Fetches the user, refreshes the wallet dialog's score, then displays the dialog.
 */
package com.milelix.gamepro

import com.milelix.gamepro.api.HttpApi

/**
 * 获取用户信息并显示余额钱包界面
 */
internal suspend fun SplitGamePlayActivity.reloadWalletAndShow() {
    val user = HttpApi.getUser()
    walletDialog.resetScore(user.score)
    walletDialog.show()
}
