/*
 * Streams an HTTP response body into a file, posting percentage updates to the activity's download
 * dialog, then dismisses the dialog and hands the file on for install. Any exception instead
 * dismisses the dialog and shows a toast. OkHttp calls these methods on a worker thread, so all UI
 * work goes through runOnUiThread.
 */
package com.milelix.gamepro

import android.widget.Toast
import ZtlApi.ZtlManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ApkDownloadCallback(
    private val activity: MainActivity,
    private val fullPath: File,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        activity.runOnUiThread { showDownloadFailure(activity) }
    }

    override fun onResponse(call: Call, response: Response) {
        var outputStream: FileOutputStream? = null
        try {
            val inputStream = response.body!!.byteStream()
            val totalLength = response.body!!.contentLength()
            outputStream = FileOutputStream(fullPath)
            val buffer = ByteArray(2048)
            var bytesRead: Int
            var downloaded = 0L
            while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                outputStream.write(buffer, 0, bytesRead)
                downloaded += bytesRead
                // contentLength() is -1 when the length is unknown, so progress stays 0; otherwise
                // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25, multiplying in Long
                // before dividing.
                val progress = if (totalLength > 0) (downloaded * 100 / totalLength).toInt() else 0
                activity.runOnUiThread { updateDownloadProgress(activity, progress) }
            }
            outputStream.flush()
            outputStream.close()
            inputStream.close()
            // Posted only after the loop reaches end of stream and the file is flushed and closed.
            activity.runOnUiThread { installDownloadedApk(activity, fullPath) }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.runOnUiThread { showDownloadFailure(activity) }
            return
        } finally {
            // Runs on the success and failure paths alike, so the file stream and response are
            // released even when the catch block returns early.
            outputStream?.close()
            response.close()
        }
    }

    companion object {
        private fun showDownloadFailure(activity: MainActivity) {
            activity.dismissDialogSafely(activity.downloadDialog)
            Toast.makeText(activity, "下載失敗", Toast.LENGTH_SHORT).show()
        }

        private fun updateDownloadProgress(activity: MainActivity, progress: Int) {
            activity.dialogProgressBar.progress = progress
            activity.tvProgressText.text = "下載進度：$progress%"
        }

        private fun installDownloadedApk(activity: MainActivity, file: File) {
            activity.dismissDialogSafely(activity.downloadDialog)
            // Hands the downloaded file's path to the device vendor API
            ZtlManager.a().i(file.absolutePath)
        }
    }
}
