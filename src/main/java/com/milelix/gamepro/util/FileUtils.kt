/*
 * Writes to the external storage root. downloadFile copies an HTTP response body into a file
 * there, and savedToText writes or appends text to a log file under LOG. Both first check that
 * external storage is mounted. downloadFile reports problems by throwing, while savedToText
 * swallows every I/O error.
 */
package com.milelix.gamepro.util

import android.os.Environment

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

object FileUtils {
    /**
     * 获取文件储存地址
     *
     * @param downloadUrl 下载链接
     * @param filePath 本地路径
     * @param fileName 文件名
     * @return 下载后的文件
     */
    @Throws(Exception::class)
    fun downloadFile(downloadUrl: String?, filePath: String, fileName: String?): File? {
        // 判断外部存储是否已挂载
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED)
            // Thrown before any network use when storage is not mounted.
            throw Exception("无法写入文件，请查询系统权限。")

        // 声明apk文件地址
        val fileFolder = Environment.getExternalStorageDirectory().path + "/"
        // Makes sure a download folder exists at the root. The target's own folder, fileFolder +
        // filePath, must already exist, or FileOutputStream throws.
        val rootFile = File("${fileFolder}download")
        if (!rootFile.exists()) {
            rootFile.mkdir()
        }
        val file = File(fileFolder + filePath, fileName)
        // A null downloadUrl, or a scheme whose connection is not an HttpURLConnection, fails here
        // in the URL constructor or the cast.
        with(URL(downloadUrl).openConnection() as HttpURLConnection) {
            // 获取下载连接
            this.connect()

            // Any status other than 200 throws before the file is opened, so a failed request
            // creates no new file.
            if (this.responseCode != HttpURLConnection.HTTP_OK)
                throw Exception("请求APK包失败，请联系管理员。")

            // 获取文件读取流
            val inputStream =
                this.inputStream
            try {
                val outputStream = FileOutputStream(file)
                try {
                    // Copies in 1024-byte chunks until read returns -1, overwriting any existing
                    // file. The nested finally blocks close the output and then the input, even
                    // when the copy fails.
                    val buffer = ByteArray(1024)
                    while (true) {
                        val len = inputStream.read(buffer)
                        if (len == -1) break
                        outputStream.write(buffer, 0, len)
                    }
                    outputStream.flush()
                } finally {
                    outputStream.close()
                }
            } finally {
                inputStream.close()
            }

            return file
        }
    }

    /*
     * 将输入的内容输入到 sd 卡的/ log /log文本
     * stringToWrite 输入的内容
     */
    fun savedToText(stringToWrite: String) {
        // 判断sd卡是否存在
        val sdCardExist = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        if (sdCardExist) {
            // 外存文本文件目录
            val dir = Environment.getExternalStorageDirectory().path + "/LOG/"
            val dirFile = File(dir)
            // mkdir creates only this one level. If it fails, the later file creation throws, and
            // that exception is swallowed below.
            if (!dirFile.exists()) {
                dirFile.mkdir()
            }
            val fileTxt = File(
                dir + "/log.txt"
            )
            try {
                // A new file receives the text unchanged. An existing file gets the text appended
                // after trimIndent, which strips common indentation and blank first and last
                // lines.
                if (!fileTxt.exists()) {
                    fileTxt.createNewFile()
                    val writerStream =
                        OutputStreamWriter(fileTxt.outputStream(), "utf-8")
                    try {
                        writerStream.write(stringToWrite)
                    } finally {
                        writerStream.close()
                    }
                } else {
                    // 追加写
                    val writerStream = OutputStreamWriter(
                        FileOutputStream(fileTxt, true), "utf-8"
                    )
                    try {
                        writerStream.write(
                            stringToWrite.trimIndent()
                        )
                        writerStream.flush()
                    } finally {
                        writerStream.close()
                    }
                }
            } catch (e: Exception) {

            }
        }
    }
}
