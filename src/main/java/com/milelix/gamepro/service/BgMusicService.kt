/*
 * Android service that plays a looping bundled track. The player is built once in onCreate, and
 * each start command resumes it. Bound clients reach startPlay, pausePlay and stopPlay through the
 * binder. After onDestroy clears the player, those methods do nothing.
 */
package com.milelix.gamepro.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import com.milelix.gamepro.R
import java.io.IOException

/**
 * 背景音乐 service
 */
class BgMusicService : Service() {

    private var mediaPlayer: MediaPlayer? = null

    inner class MusicBinder : Binder() {
        fun getService(): BgMusicService {
            return this@BgMusicService
        }
    }

    private val binder: MusicBinder = MusicBinder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        android.os.Process.myPid()
        initMediaPlayer()
    }

    //初始化播放器
    private fun initMediaPlayer() {
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer?.release()
            // MediaPlayer.create returns an already prepared player, or null on failure, so start
            // needs no separate prepare.
            mediaPlayer = MediaPlayer.create(this, R.raw.bg)
            mediaPlayer?.setLooping(true)  //单曲循环播放
        } catch (e: IOException) {
            e.message
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    //onStartCommand在每次服务启动的时候调用
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startPlay()
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent.
        return START_STICKY
    }

    //开始播放
    fun startPlay() {
        if (mediaPlayer != null && mediaPlayer?.isPlaying() == false) {
            mediaPlayer?.start()
        }
    }

    //暂停播放
    fun pausePlay() {
        if (mediaPlayer != null && mediaPlayer?.isPlaying() == true) {
            mediaPlayer?.pause()
        }
    }

    //停止播放
    @Throws(IOException::class)
    fun stopPlay() {
        if (mediaPlayer != null && mediaPlayer?.isPlaying() == true) {
            mediaPlayer?.stop()
            // A stopped player must be prepared again before start works, and prepare may throw
            // IOException.
            mediaPlayer?.prepare()
        }
    }
}
