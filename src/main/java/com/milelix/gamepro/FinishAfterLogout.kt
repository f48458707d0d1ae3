/*
 * Closes the split-play activity, logging instead of rethrowing any exception that finish throws.
 */
package com.milelix.gamepro

import com.milelix.gamepro.util.LogUtils

/**
 * 关闭当前页面，失败时记录日志
 */
private suspend fun SplitGamePlayActivity.finishAfterLogout() {
    try {
        finish()
    } catch (e: Exception) {
        // 记录错误日志
        LogUtils.e("退出登录失败")
    }
}
