/*
 * Downloads a file from a URL on a background thread while a progress dialog is shown. It resumes
 * an interrupted download with HTTP Range requests, then passes the finished file's path to
 * ZtlManager. Callers get the single shared instance from getInstance and call show. show resets
 * the executor, registers a network callback, may ask for storage permission, builds the dialog
 * and starts a DownloadTask. The task, the network callback and the dialog buttons all share
 * isDownloading, isNetworkConnected and downloadTask. Losing the network pauses the running task,
 * and getting it back starts a new task that resumes from the file's length on disk. onPause and
 * onDestroy stop the task, and onDestroy also shuts the executor down and unregisters the
 * callback.
 */
package com.milelix.gamepro.ui.dialog

import ZtlApi.ZtlManager
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.milelix.gamepro.R
import com.milelix.gamepro.base.EncryptedPrefsManager
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

/**
 * APP下载弹窗
*/
class DownloadDialog private constructor(private val context: Context) {

    /**
     * A new Dialog is created on each initDialog call, owned by the activity passed to show, so
     * the previous one is simply replaced.
     */
    private var dialog: Dialog? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    private lateinit var sizeText: TextView
    private lateinit var pauseButton: ImageView
    private lateinit var cancelButton: Button
    private lateinit var restartButton: Button
    /**
     * Set by show; fileName is the last URL path segment, so a URL ending in /files/app.apk saves
     * as app.apk.
     */
    private var downloadUrl = ""
    private var fileName = ""
    /**
     * The current task; startDownload replaces it only when it is null or paused, and the
     * replacement resumes from whatever bytes the file already holds.
     */
    private var downloadTask: DownloadTask? = null
    private var executorService: ExecutorService? = null
    private val executorLock = Any() // 创建一个锁对象，用于线程同步
    /**
     * Set true by the running task once its stream and file are open, and cleared by pause, cancel
     * or completion; the network callbacks restart a download only while it is true.
     */
    private var isDownloading = false
    /**
     * Written by the network callback and read by the download loop before every buffer.
     */
    private var isNetworkConnected = true
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    companion object {
        private const val REQUEST_PERMISSION = 1001

        /**
         * Volatile so the double-checked locking in getInstance publishes a fully built instance.
         */
        @Volatile private var instance: DownloadDialog? = null

        fun getInstance(context: Context): DownloadDialog {
            return instance ?: synchronized(this) {
                // Stores the application context, so the singleton does not hold the first
                // caller's activity; dialogs are built from the activity given to show instead.
                instance ?: DownloadDialog(context.applicationContext).also { instance = it }
            }
        }
    }
    // 重置线程池. 检查 executorService 是否为 null 或已 shutdown/terminated
    // 所有访问 executorService 的代码都应该在相同的 executorLock 锁的保护下进行，以确保线程安全。
    // 总是使用 getExecutorService() 访问实例，确保在锁的保护下检查状态
    private fun resetExecutorIfNeeded() {
        synchronized(executorLock) {
            // Only clears a dead executor; the next getExecutorService call creates the
            // replacement.
            if (executorService == null || executorService!!.isShutdown || executorService!!.isTerminated) {
                executorService = null
            }
        }
    }

    // 确保线程池处于可用状态
    private fun getExecutorService(): ExecutorService {
        synchronized(executorLock) {
            if (executorService == null || executorService!!.isShutdown || executorService!!.isTerminated) {
                // A single-thread executor runs one DownloadTask at a time, so a new task queues
                // behind one that is still finishing its loop.
                executorService = Executors.newSingleThreadExecutor()
            }
            return executorService!!
        }
    }
    /**
     * 权限检查
    */
    private fun checkPermission(activity: Activity): Boolean {
        // Checked only below Android 10; see show.
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // Returns false right after requesting, and the flow continues in
            // onRequestPermissionsResult with REQUEST_PERMISSION.
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_PERMISSION)
            return false
        }
        return true
    }

    /**
     * 获取保存路径，优先沙盒私有目录
    */
    private fun getDownloadPath(): String {
        val dir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10及以上，使用App私有目录（无需权限）
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?: Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else {
            // Android 10以下才用公有目录
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        }
        // Built from the current fileName, so run and cancel reach the same file only while show
        // has not switched to another URL.
        return "${dir.absolutePath}/$fileName"
    }
    /**
     * 初始化下载弹窗
    */
    private fun initDialog(activity: Activity) {
        dialog = Dialog(activity)
        // 使用 LayoutInflater 加载布局
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_download_progress_1, null)
        dialog?.setContentView(view)
        // Not cancelable, so only the buttons or the code can dismiss it.
        dialog?.setCancelable(false)
        // 初始化 UI 组件
        progressBar = view.findViewById(R.id.dialogProgressBar)
        progressText = view.findViewById(R.id.tvProgressText)
        sizeText = view.findViewById(R.id.tvSizeText)
        // The view tv_close acts as pause: it keeps the partial file so a later task can resume
        // from it.
        pauseButton = view.findViewById(R.id.tv_close)
        cancelButton = view.findViewById(R.id.tv_cancel_download)
        restartButton = view.findViewById(R.id.tv_re_download)

        // 设置按钮点击事件
        pauseButton.setOnClickListener {
            try {
                pauseDownload()
            } catch (e: Exception) {
            }
            // The dialog is dismissed even if pausing throws.
            dialog?.dismiss()
        }
        cancelButton.setOnClickListener {
            try {
                // cancelDownload deletes the partial file as well as resetting the views.
                cancelDownload()
            } catch (e: Exception) {
            }
            dialog?.dismiss()
        }
        restartButton.setOnClickListener {
            // Restart keeps the dialog open and starts again from an empty file.
            restartDownload()
        }
    }
    /**
     * 初始化网络状态监听器
    */
    private fun initNetworkListener() {
        // 先取消注册之前的网络监听器
        try {
            // show can be called many times on the singleton, so the old callback is removed first
            // to avoid duplicate notifications.
            networkCallback?.let {
                connectivityManager?.unregisterNetworkCallback(it)
            }
        } catch (e: Exception) {
            // 忽略可能的异常
        }
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // 创建网络状态回调
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // These callbacks run off the main thread.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Availability resumes only when the network had been marked lost during a
                // download, and only if the task has paused itself; the restart is posted to the
                // main looper.
                if (!isNetworkConnected && isDownloading) {
                    isNetworkConnected = true
                    Handler(Looper.getMainLooper()).post {
                        // 网络恢复，执行断点续传
                        if (downloadTask?.isPaused() == true) {
                            startDownload()
                        }
                    }
                } else {
                    isNetworkConnected = true
                }
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                // For example, flag false and capabilities now reporting INTERNET while
                // downloading: the flag becomes true and startDownload runs right on the callback
                // thread.
                if (hasInternet != isNetworkConnected) {
                    isNetworkConnected = hasInternet
                    if (hasInternet && isDownloading) {
                        startDownload()
                    }
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // The download loop sees this flag and pauses itself; pause() below also stops it
                // at its next loop check.
                isNetworkConnected = false
                if (isDownloading) {
                    // 网络丢失，暂停下载
                    downloadTask?.pause()
                }
            }
        }
        connectivityManager?.registerNetworkCallback(networkRequest, networkCallback!!)
    }
    /**
     * 开始下载
    */
    private fun startDownload() {
        // 检查线程池状态，如果已关闭或终止，不执行任何操作
        val service = getExecutorService() // 调用 getExecutorService() 确保线程池是可用的
        // getExecutorService has just replaced any dead executor, so this guard normally passes.
        if (service.isShutdown || service.isTerminated) {
            return
        }
        // "isDownloads" is written in run's finally as downloadedSize >= totalSize, which is also
        // true when both are still 0. When it is true, the old task is cancelled, which deletes
        // the file, so the next task starts from byte 0.
        if (EncryptedPrefsManager.getBoolean("isDownloads",false)){
            downloadTask?.cancel()
            downloadTask = null
        }
        // A running, unpaused task is left alone, so repeated triggers never start a second
        // concurrent download.
        if (downloadTask == null || downloadTask!!.isPaused()) {
            downloadTask = DownloadTask()
            try {
                service.execute(downloadTask!!)
            } catch (e: RejectedExecutionException) {
                 e.message
                 synchronized(executorLock) {
                     // On rejection the executor is replaced outright and the task is submitted
                     // once more; a second failure is dropped.
                     executorService = Executors.newSingleThreadExecutor()
                 }
                // 使用 getExecutorService() 重试任务
                try {
                    getExecutorService().execute(downloadTask!!)
                } catch (e: Exception) {
                     e.message
                }
            }
        }
    }
    /**
     * 暂停下载
    */
    private fun pauseDownload() {
        // Cleared before pausing so network callbacks won't restart the download.
        isDownloading = false
        downloadTask?.pause()
    }
    /**
     * 取消下载
    */
    private fun cancelDownload() {
        isDownloading = false
        // cancel deletes the file; this and the view resets must run on the main thread because
        // they touch views.
        downloadTask?.cancel()
        downloadTask = null
        progressBar.progress = 0
        progressText.text = "下载进度：0%"
        sizeText.text = "0MB / 0MB"
    }
    /**
     * 重新开始下载
    */
    private fun restartDownload() {
        // isDownloading is not set here; the new task sets it once its stream opens.
        downloadTask?.cancel()
        downloadTask = null
        progressBar.progress = 0
        progressText.text = "下载进度：0%"
        sizeText.text = "0MB / 0MB"
        startDownload()
    }
    /**
     * 下载
    */
    inner class DownloadTask : Runnable {
        /**
         * Volatile because the main and network threads set these flags while the worker loop
         * reads them.
         */
        @Volatile private var paused = false
        @Volatile private var isCancelled = false
        private val MAX_RETRY = 3
        /**
         * Reset after every successful read, so MAX_RETRY limits consecutive failures, not total
         * ones.
         */
        private var retryCount = 0
        @Volatile
        private var downloadedSize: Long = 0
        @Volatile
        private var totalSize: Long = 0

        override fun run() {
            val handler = Handler(Looper.getMainLooper())
            var input: InputStream? = null
            var output: RandomAccessFile? = null
            var connection: HttpURLConnection? = null
            try {
                val url = URL(downloadUrl)
                connection = url.openConnection() as HttpURLConnection
                // 30-second connect and read timeouts, in milliseconds.
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                // 检查已下载大小，实现断点续传
                val file = File(getDownloadPath())
                if (file.exists()) {
                    // The file length becomes the resume offset, for example 5000000 bytes on disk
                    // gives "Range: bytes=5000000-".
                    downloadedSize = file.length()
                    if (downloadedSize > 0) {
                        connection.setRequestProperty("Range", "bytes=$downloadedSize-")
                    }
                }
                connection.connect()
                val responseCode = connection.responseCode
                // 处理部分内容响应：206 时从 Content-Range 请求头（通常格式为 bytes start-end/total）中取总大小，
                // 否则使用传统的方式获取内容大小
                totalSize = if (connection.responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    val range = connection.getHeaderField("Content-Range")
                    if (range != null) {
                        // For "bytes 5000000-9999999/10000000", splitting on "/" gives parts[1] =
                        // "10000000". A total that is not a number makes toLong throw, and the
                        // outer catch handles it.
                        val parts = range.split("/")
                        if (parts.size > 1) {
                            parts[1].toLong()
                        } else {
                            // contentLength is -1 when unknown, and for a 206 it counts only the
                            // remaining bytes.
                            connection.contentLength.toLong()
                        }
                    } else {
                        connection.contentLength.toLong()
                    }
                } else {
                    // 服务器未返回部分内容时，从头写入
                    downloadedSize = 0
                    // A full 200 response sends the whole file, so the write offset falls back to
                    // 0.
                    connection.contentLength.toLong()
                }
                input = connection.inputStream
                output = RandomAccessFile(file, "rw")
                // 定位到已下载位置
                output.seek(downloadedSize)
                // setLength cuts off any bytes past the offset; after a 200 this empties the file.
                output.setLength(downloadedSize)
                getDownloadPath()
                // Marked as downloading only after the connection and file are open.
                isDownloading = true
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while (!isCancelled && !paused) {
                    // Checked before each 8 KB read, so a lost network stops the loop after at
                    // most one more buffer.
                    if (!isNetworkConnected) {
                        // 网络断开，暂停下载
                        paused = true
                        break
                    }
                    try {
                        bytesRead = input?.read(buffer) ?: -1
                        if (bytesRead == -1) {
                            // 下载完成
                            if (totalSize <= 0) {
                                // With no known total, the bytes written count as the total so the
                                // completion check can pass.
                                totalSize = downloadedSize
                            }
                            break
                        }
                        output.write(buffer, 0, bytesRead)
                        downloadedSize += bytesRead
                        // 更新进度
                        val progress = if (totalSize > 0) (downloadedSize * 100 / totalSize).toInt() else 0
                        // Posted once per chunk; the lambda reads downloadedSize and totalSize
                        // when it runs, so the size text can be newer than the captured percent.
                        handler.post {
                            progressBar.progress = progress
                            progressText.text = "下载进度：$progress%"
                            sizeText.text = "${downloadedSize / 1024 / 1024}MB / ${totalSize / 1024 / 1024}MB"
                        }
                        // 重置重试计数
                        retryCount = 0
                    } catch (e: IOException) {
                         e.message
                        // 网络错误，尝试重试
                        if (!isNetworkConnected) {
                            paused = true
                            break
                        }
                        if (retryCount < MAX_RETRY) {
                            retryCount++
                            // 等待时间随重试次数递增
                            Thread.sleep(2000L * retryCount)
                            try {
                                input?.close()
                                connection?.disconnect()

                                // 重新连接并继续下载
                                connection = url.openConnection() as HttpURLConnection
                                connection.connectTimeout = 30000
                                connection.readTimeout = 30000
                                if (downloadedSize > 0) {
                                    connection.setRequestProperty("Range", "bytes=$downloadedSize-")
                                }
                                connection.connect()
                                input = connection.inputStream
                                // If the server ignores Range and returns the whole file, the file
                                // is truncated and writing restarts at 0; totalSize keeps its old
                                // value.
                                if (connection.responseCode != HttpURLConnection.HTTP_PARTIAL) {
                                    downloadedSize = 0
                                    output.seek(0)
                                    output.setLength(0)
                                }
                            } catch (e: Exception) {
                                 // If reconnecting fails, input is still the closed stream, so the
                                 // next read throws and counts as another retry.
                                 e.message
                            }
                        } else {
                            // 达到最大重试次数，提示下载失败并暂停下载
                            handler.post {
                                Toast.makeText(context, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
                            }
                            // Clears isDownloading and marks this task paused from the worker
                            // thread.
                            pauseDownload()
                            dialog?.dismiss()
                            break
                        }
                    }
                }
                // 下载完成，关闭对话框并打开已下载的文件
                if (!isCancelled && !paused && downloadedSize >= totalSize && totalSize > 0) {
                    isDownloading = false
                    // The 500 ms delay lets the progress posts already queued land before the
                    // dialog closes.
                    handler.postDelayed({
                        dialog?.dismiss()
                        ZtlManager.a().i(getDownloadPath())
                    }, 500)
                }
            } catch (e: Exception) {
                 e.message
                // Any other failure, such as a bad URL, an HTTP error or an unparseable
                // Content-Range, leaves the task paused so startDownload will replace it.
                paused = true
                handler.post {
                    // 出错后暂停下载，提示用户重试
                    Toast.makeText(context, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
                }
            } finally {
                try {
                    // Saved each time run ends and read by the next startDownload.
                    EncryptedPrefsManager.putBoolean("isDownloads",downloadedSize >= totalSize)
                    input?.close()
                    output?.close()
                    connection?.disconnect()
                } catch (e: Exception) {
                     e.message
                }
            }
        }
        fun cancel() {
            // The loop stops at its next check; the file is deleted right away, possibly while the
            // worker still has it open.
            isCancelled = true
            // 删除下载的文件
            val file = File(getDownloadPath())
            if (file.exists()) {
                file.delete()
            }
        }

        fun pause() {
            paused = true
        }

        fun isPaused(): Boolean {
            return paused
        }
        fun setPaused(isPaused: Boolean) {
            paused = isPaused
        }
    }
    /**
     * 判断弹窗是否显示
    */
    fun isShowing():Boolean{
        // False until initDialog has built a dialog.
        return dialog?.isShowing ?: false
    }
    /**
     * 关闭弹窗并释放资源
    */
    fun onDestroy() {
        // 确保资源被正确释放
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }

        // 暂停下载任务
        pauseDownload()
        // 关闭线程池
        synchronized(executorLock) {
            executorService?.let { service ->
                try {
                    // Waits up to 5 seconds on the calling thread for the task to leave its loop,
                    // then shutdownNow interrupts the worker.
                    service.shutdown()
                    if (!service.awaitTermination(5, TimeUnit.SECONDS)) {
                        service.shutdownNow()
                    }
                } catch (e: InterruptedException) {
                    service.shutdownNow()
                    Thread.currentThread().interrupt()
                }
            }
            // Cleared so the next getExecutorService call builds a fresh executor.
            executorService = null
        }

        // 取消注册网络监听器
        try {
            networkCallback?.let {
                // The field still holds the callback afterward, so a later unregister in
                // initNetworkListener may throw and be ignored.
                connectivityManager?.unregisterNetworkCallback(it)
            }
        } catch (e: Exception) {
            // 忽略可能的异常
        }
    }
    /**
     * 暂停下载并关闭弹窗
    */
    fun onPause() {
        // Keeps the partial file so a later show can resume it.
        pauseDownload()
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }
    /**
     * 权限申请回调
    */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result is checked because only one permission is requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Guards against a permission result arriving before show has set the URL.
                if (downloadUrl.isNotEmpty() && fileName.isNotEmpty()) {
                    initDialog(activity)
                    dialog?.show()
                    startDownload()
                }
            }
        }
    }
    // 显示弹窗并开始下载
    fun show(activity: Activity, url: String) {
        // Clears a shut-down executor left by onDestroy before the new download begins.
        resetExecutorIfNeeded()
        this.downloadUrl = url
        this.fileName = url.substringAfterLast('/')
        // 初始化网络监听器
        initNetworkListener()
        // Below Android 10, nothing is shown until the permission is granted; if it was not,
        // onRequestPermissionsResult finishes the flow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (checkPermission(activity)) {
                initDialog(activity)
                dialog?.show()
                startDownload()
            }
        } else {
            // Android 10及以上无需申请存储权限
            initDialog(activity)
            dialog?.show()
            startDownload()
        }
    }
}
