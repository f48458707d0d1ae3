/*
 * Checks, under Robolectric, that starting BgMusicService creates a MediaPlayer that both plays
 * and loops the bundled bg raw resource.
 */
package com.milelix.gamepro

import android.media.MediaPlayer
import com.milelix.gamepro.service.BgMusicService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The app starts the background music, which plays res/raw/bg in a loop. */
@RunWith(RobolectricTestRunner::class)
class BgMusicTest {
    @Test
    fun musicPlaysInALoop() {
        // Robolectric's shadow player can only prepare a source it has media info for, here a
        // 60-second clip at this resource URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.milelix.gamepro/${R.raw.bg}"),
            ShadowMediaPlayer.MediaInfo(60_000, 0))
        var player: MediaPlayer? = null
        // The create listener keeps the player the service makes, so the test can inspect it
        // afterwards.
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        startAsApp(BgMusicService::class.java)
        assertTrue(player!!.isPlaying)
        assertTrue(player!!.isLooping)
    }
}
