/*
 * Wraps a SerialPortHelper so that callers can open one serial device, send byte commands as hex
 * text and receive incoming frames through a replaceable listener. connect stores the listener and
 * opens the port. On each frame, the receive callback looks up the current listener and hands it
 * to dispatchReceivedData, which logs the frame as a BCD string and passes the raw bytes on.
 * sendCommand works only after a successful connect and before disconnect.
 */
package com.milelix.gamepro.service

import com.milelix.gamepro.util.JavaHexStr
import com.milelix.gamepro.util.LogUtils
import top.maybesix.xhlibrary.serialport.ComPortData
import top.maybesix.xhlibrary.serialport.SerialPortHelper
import top.maybesix.xhlibrary.util.HexStringUtils

/**
 * 串口通信管理类
 * - 负责连接、断开串口
 * - 支持数据接收监听（匿名类）和发送指令
 * - 支持匿名类监听器，便于快速使用
 */
class RSManager {

    private var serialPort: SerialPortHelper? = null
    private var dataReceivedListener: OnDataReceivedListener? = null

    /**
     * 数据接收监听接口
     */
    interface OnDataReceivedListener {
        fun onData(bytes: ByteArray?)
    }

    /**
     * 连接串口（可选择性添加数据接收监听器）
     * @param devicePath 串口设备路径，如 "/dev/ttyS0"
     * @param port 波特率，如 9600、115200
     * @param listener 数据接收监听（可为 null）
     * @return 是否连接成功
     */
    fun connect(devicePath: String, port: Int, listener: OnDataReceivedListener? = null): Boolean {
        return try {
            val helper = SerialPortHelper(devicePath, port)
            // Data goes to the listener set at that moment, so setDataReceivedListener and
            // removeDataReceivedListener take effect on an open port.
            dataReceivedListener = listener
            helper.setSerialPortReceivedListener { data -> dataReceivedListener?.let { dispatchReceivedData(it, data) } }

            helper.open()
            // Assigned only after open succeeds, so a failed connect leaves serialPort as it was
            // and returns false.
            serialPort = helper

            true
        } catch (e: Exception) {
            LogUtils.e("${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 断开串口连接
     */
    fun disconnect() {
        try {
            serialPort?.close()
        } catch (e: Exception) {
            LogUtils.e("${e.message}")
            e.printStackTrace()
        } finally {
            // Cleared even when close throws, so later sends return false instead of reusing a
            // port in an unknown state.
            serialPort = null
        }
    }

    /**
     * 发送指令到串口（支持字节数组）
     * @param data 要发送的指令数据
     * @return 是否发送成功
     */
    fun sendCommand(data: ByteArray?): Boolean {
        if (data == null || serialPort == null) {
            LogUtils.w("发送失败：数据或串口为空")
            return false
        }

        return try {
            // The helper sends hex text, so the bytes are converted first; contentToString then
            // logs them as signed decimals, so 0xFA shows as -6.
            val str = HexStringUtils.byteArray2HexString(data)
            serialPort?.sendHex(str)
            LogUtils.i("${data.contentToString()}")
            true
        } catch (e: Exception) {
            LogUtils.e("${e.message}")
            false
        }
    }

    /**
     * 设置数据接收监听器
     */
    fun setDataReceivedListener(listener: OnDataReceivedListener?) {
        dataReceivedListener = listener
    }

    /**
     * 移除当前数据接收监听器
     */
    fun removeDataReceivedListener() {
        dataReceivedListener = null
    }

}

// 串口数据回调：打印BCD字符串并转发给监听器
private fun dispatchReceivedData(callback: RSManager.OnDataReceivedListener, data: ComPortData){
    // The received bytes are logged as BCD digits and then passed unchanged to the listener.
    val bytesFromHexString = data.recData
    val bcdStr2 = JavaHexStr.bcd2Str(bytesFromHexString!!)
    LogUtils.i("${bcdStr2}")
    callback.onData(bytesFromHexString)

}
