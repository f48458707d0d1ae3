/*
 * Wraps one of two holder operations in a Runnable so it can be passed to code that runs it later.
 * The holder and mode are fixed at construction.
 */
package com.milelix.gamepro.adapter;

public final class VideoHolderRunnable implements Runnable {

    public final HallBannerAdapter.VideoViewHolder holder;
    public final int mode;

    public VideoHolderRunnable(HallBannerAdapter.VideoViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                HallBannerAdapter.playVideoIfPaused(holder);
                return;
            // Any mode other than 0 resumes rather than plays.
            default:
                HallBannerAdapter.resumeVideoIfPaused(holder);
        }
    }
}
