/*
 * Both activity extensions hand refreshing to their own view model's getAwaitBanner.
 */
package com.milelix.gamepro

fun MainActivity.refreshAwaitBanner() {
    awaitBannerViewModel.getAwaitBanner()
}

/**
 * 刷新等待横幅
 */
internal fun SplitGamePlayActivity.refreshAwaitBanner() {
    awaitBannerViewModel.getAwaitBanner()
}
