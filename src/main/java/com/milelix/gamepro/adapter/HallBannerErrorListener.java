/*
 * Handles MediaPlayer errors. Mode 0 passes the player and both error codes to the banner adapter;
 * any other mode releases the player.
 */
package com.milelix.gamepro.adapter;

import android.media.MediaPlayer;

public final class HallBannerErrorListener implements MediaPlayer.OnErrorListener {
    public final int mode;

    public HallBannerErrorListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        switch (mode) {
            case 0:
                return HallBannerAdapter.onVideoError(mediaPlayer, i, i2);
            default:
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its completion listener.
                return true;
        }
    }
}
