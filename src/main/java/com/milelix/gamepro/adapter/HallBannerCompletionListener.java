/*
 * Handles a MediaPlayer reaching the end of playback. Mode 0 delegates to the banner adapter; any
 * other mode tears the player down directly.
 */
package com.milelix.gamepro.adapter;

import android.media.MediaPlayer;

public final class HallBannerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;

    public HallBannerCompletionListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (mode) {
            case 0:
                HallBannerAdapter.onVideoCompletion(mediaPlayer);
                return;
            // Stop, reset and release run in that order, and the player cannot be reused after
            // release.
            default:
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
        }
    }
}
