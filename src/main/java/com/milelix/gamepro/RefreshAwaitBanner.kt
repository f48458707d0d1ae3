package com.milelix.gamepro

/**
 * Only delegates to awaitBannerViewModel; adds no threading or error handling here.
 */
fun MainActivity.refreshAwaitBanner() {
    awaitBannerViewModel.getAwaitBanner()
}
