/*
 * Probes a serial port by opening it, sending an AT command and polling up to two seconds for any
 * reply. A missing or unreadable or unwritable device node, an exception while opening or writing,
 * or thread interruption yields false. A reply or a silent timeout yields true. The streams and
 * port are closed in finally on every path.
 */
package com.milelix.gamepro.device

import android_serialport_api.SerialPort
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

/**
 * 串口设备检测工具类
 * 用于验证硬件串口设备是否实际连接，而不仅仅是系统文件节点的存在
 */
object SerialPortChecker {
    private const val TAG = "SerialPortChecker"
    private val TEST_COMMAND = "AT\r\n".toByteArray()
    private const val TEST_TIMEOUT = 2000 // 测试超时时间(毫秒)

    /**
     * 检查指定串口设备是否实际连接
     *
     * @param portPath 串口设备路径 (如 /dev/ttyS1)
     * @param baudRate 串口波特率
     * @return true 表示设备已连接, false 表示未连接或检测失败
     */
    fun isSerialPortConnected(portPath: String, baudRate: Int): Boolean {
        // 1. 检查文件节点是否存在
        val file = File(portPath)
        if (!file.exists()) {

            return false
        }

        // 2. 检查文件是否可访问
        if (!file.canRead() || !file.canWrite()) {

            return false
        }

        var serialPort: SerialPort? = null
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        return try {
            serialPort = SerialPort(file, baudRate, 0)
            outputStream = serialPort.outputStream
            inputStream = serialPort.inputStream


            // Discards bytes already buffered so stale data is not taken as the reply to the AT
            // command.
            inputStream.skip(inputStream.available().toLong())

            //发送AT测试命令
            outputStream.write(TEST_COMMAND)
            outputStream.flush()


            // 4. 读取响应数据
            val startTime = System.currentTimeMillis()
            // Polls every 10 ms, checking available() first so read() cannot block past the
            // timeout.
            while (System.currentTimeMillis() - startTime < TEST_TIMEOUT) {
                if (inputStream.available() > 0) {
                    val buffer = ByteArray(128)
                    val bytesRead = inputStream.read(buffer)
                    if (bytesRead > 0) {
                        val response = String(buffer, 0, bytesRead)
                        // Any non-empty reply counts as connected; its content is not checked.
                        return true

                    }
                }
                try {
                    TimeUnit.MILLISECONDS.sleep(10)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag for the caller, then reports not connected.
                    Thread.currentThread().interrupt()
                    return false
                }
            }

            // 5. 超时未收到响应时同样视为已连接





            true

        } catch (e: Exception) {
            e.message
            // Any failure opening the port or writing the command reports false.
            false
        } finally {
            // 确保资源被释放
            try {
                inputStream?.close()
                outputStream?.close()
                serialPort?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
