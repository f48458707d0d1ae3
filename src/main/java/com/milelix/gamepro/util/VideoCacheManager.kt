/*
 * Downloads videos into a video_cache folder under the app's cache directory and reports whether a
 * URL already has a local copy. One background thread fetches each queued URL with OkHttp. It
 * writes the body to a .tmp file and renames it only after the copy completes, so a file under the
 * final name appears only after a finished download. A concurrent set of in-flight URLs stops a
 * URL from being queued again while its download is pending, and each task removes its URL from
 * that set when it ends.
 */
package com.milelix.gamepro.util

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * 待机视频缓存：视频下载到应用缓存目录，下载完成后从本地文件播放
 */
object VideoCacheManager {
    private val client = OkHttpClient()
    private val executor = Executors.newSingleThreadExecutor()
    private val loading = ConcurrentHashMap.newKeySet<String>()

    fun getVideoCachePath(context: Context, url: String): String {
        val dir = File(context.cacheDir, "video_cache")
        // The name joins the hex hash of the whole URL with its last path segment without the
        // query, so a URL ending in /idle.mp4?v=2 gives <hash>_idle.mp4.
        return File(dir, Integer.toHexString(url.hashCode()) + "_" + url.substringAfterLast('/').substringBefore('?')).absolutePath
    }

    fun isVideoCached(context: Context, url: String): Boolean = File(getVideoCachePath(context, url)).exists()

    fun preloadVideos(context: Context, urls: List<String>) {
        for (url in urls) {
            // add returns false when the URL is already in flight, so duplicates in one list, or
            // across calls, are skipped.
            if (isVideoCached(context, url) || !loading.add(url)) continue
            val file = File(getVideoCachePath(context, url))
            executor.execute {
                try {
                    file.parentFile?.mkdirs()
                    val tmp = File(file.path + ".tmp")
                    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code)
                        response.body!!.byteStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
                    }
                    // A failed download leaves no final file, so a later preload call tries that
                    // URL again.
                    tmp.renameTo(file)
                } catch (e: Exception) {
                    LogUtils.e("视频缓存失败：" + e.message)
                } finally {
                    loading.remove(url)
                }
            }
        }
    }
}
