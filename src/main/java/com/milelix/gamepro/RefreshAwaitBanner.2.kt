package com.milelix.gamepro

/**
 * 刷新等待横幅
 */
internal fun SplitGamePlayActivity.refreshAwaitBanner() {
    // Not suspending; it only asks the view model to load, returning nothing.
    awaitBannerViewModel.getAwaitBanner()
}
