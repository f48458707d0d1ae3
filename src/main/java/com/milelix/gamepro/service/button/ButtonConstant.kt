/*
 * Builds and parses the byte frames exchanged with the scoreboard device on the serial port named
 * by SCORE_USB_NAME, at SCORE_USB_PORT baud. Every builder lays out the start bytes FA EA, a
 * command, a sub-command, the data length, the data, an XOR byte, a sum byte and the end bytes 0D
 * 0A, so a frame is nine bytes plus its data. calculateXor runs first because its result is part
 * of calculateSum's input. combineMessage then places the fields at fixed offsets, and
 * parseMessage reads a received frame back into a MessageBean by the same offsets.
 */
package com.milelix.gamepro.service.button

import com.milelix.gamepro.bean.MessageBean
import java.nio.ByteBuffer

/**
 * 按键常量管理类，用于定义按键相关的常量值
 */
object ButtonConstant {

    /** 记分牌USB设备名称 */
    var SCORE_USB_NAME:String = "/dev/ttyS0"
    var SCORE_USB_PORT:Int = 115200

    /** 结束标识（2字节） */
    private val COMMAND_END = byteArrayOf(0x0d, 0x0a)

    /**
     * Sub-command 01 with no data gives XOR = 01^01^00 = 00 and sum = 01+01+00+00 = 02, so the
     * frame is FA EA 01 01 00 00 02 0D 0A.
     */
    fun getConnectionMessage(): ByteArray {
        val COMMAND_START = byteArrayOf(0xfa.toByte(), 0xea.toByte()) // 固定命令码
        val command = 0x01.toByte()                                   // 命令类型
        val specificCommand = 0x01.toByte()                           // 具体命令
        val data = byteArrayOf()                                      // 数据（空数组）
        val dataLength = data.size.toByte()                           // 数据长度
        val xor = calculateXor(COMMAND_START, command, specificCommand, dataLength, data) // 异或校验
        val sum = calculateSum(COMMAND_START, command, specificCommand, dataLength, xor, data) // 和校验

        return combineMessage(COMMAND_START, command, specificCommand, dataLength, data, xor, sum, COMMAND_END)
    }

    /**
     * Sub-command 02 with no data gives XOR = 01^02^00 = 03 and sum = 01+02+00+03 = 06, so the
     * frame is FA EA 01 02 00 03 06 0D 0A.
     */
    fun getHeartbeatMessage(): ByteArray {
        val COMMAND_START = byteArrayOf(0xfa.toByte(), 0xea.toByte()) // 固定命令码
        val command = 0x01.toByte()                                   // 命令类型
        val specificCommand = 0x02.toByte()                           // 具体命令
        val data = byteArrayOf()                                      // 数据（空数组）
        val dataLength = data.size.toByte()                           // 数据长度
        val xor = calculateXor(COMMAND_START, command, specificCommand, dataLength, data) // 异或校验
        val sum = calculateSum(COMMAND_START, command, specificCommand, dataLength, xor, data) // 和校验

        return combineMessage(COMMAND_START, command, specificCommand, dataLength, data, xor, sum, COMMAND_END)
    }

    /**
     * 滚轮消息，数据为类型(1字节)和数值(2字节)
     */
    fun getScrollMessage(type: Byte, score: Int): ByteArray {
        val COMMAND_START = byteArrayOf(0xfa.toByte(), 0xea.toByte()) // 固定命令码
        val command = 0x01.toByte()                                   // 命令类型
        val specificCommand = 0x12.toByte()                           // 具体命令

        // 将 int 值转换为 byte 数组
        val valueBytes = ByteBuffer.allocate(3).apply {
            put(type)
            // ByteBuffer writes big-endian, and toShort keeps only the low 16 bits, so a score of
            // 300 becomes 01 2C, while 70000 wraps to 4464 (11 70).
            putShort(score.toShort())
        }.array()

        val dataLength = valueBytes.size.toByte()                     // 数据长度

        val xor = calculateXor(COMMAND_START, command, specificCommand, dataLength, valueBytes) // 异或校验
        val sum = calculateSum(COMMAND_START, command, specificCommand, dataLength, xor, valueBytes) // 和校验

        return combineMessage(COMMAND_START, command, specificCommand, dataLength, valueBytes, xor, sum, COMMAND_END)
    }

    /**
     *  打印二维码消息，数据为数值(2字节)
     */
    fun printQRCode(score:Int):ByteArray{
        val COMMAND_START = byteArrayOf(0xfa.toByte(), 0xea.toByte()) // 固定命令码
        val command = 0x01.toByte()                                   // 命令类型
        val specificCommand = 0x13.toByte()                           // 具体命令

        // 将 int 值转换为 byte 数组
        val valueBytes = ByteBuffer.allocate(2).apply {
            // Uses the same big-endian 16-bit encoding as the scroll message but without the type
            // byte, so the length byte is 02.
            putShort(score.toShort())
        }.array()

        val dataLength = valueBytes.size.toByte()                     // 数据长度

        val xor = calculateXor(COMMAND_START, command, specificCommand, dataLength, valueBytes) // 异或校验
        val sum = calculateSum(COMMAND_START, command, specificCommand, dataLength, xor, valueBytes) // 和校验

        return combineMessage(COMMAND_START, command, specificCommand, dataLength, valueBytes, xor, sum, COMMAND_END)
    }

    // 异或校验计算
    private fun calculateXor(COMMAND_START: ByteArray? , Command:Byte, sCommand:Byte, dataLength:Byte, data:ByteArray?):Byte {
        // The start bytes are left out. toInt sign-extends negative bytes, but toByte keeps only
        // the low 8 bits, so the result equals a plain byte-wise XOR.
        var xor = Command.toInt().xor(sCommand.toInt()).xor(dataLength.toInt())
        data?.forEach {
            xor = xor.xor(it.toInt())
        }
        return xor.toByte()
    }

    // 和校验计算
    private fun calculateSum(COMMAND_START: ByteArray? , Command:Byte, sCommand:Byte, dataLength:Byte, xor:Byte, data:ByteArray?): Byte {
        // The unsigned conversion stops bytes such as 0xFA from counting as negative. The total,
        // which includes the XOR byte, is cut to its low 8 bits, so 0x12C becomes 0x2C.
        var sum = Command.toUByte().toInt() +
                sCommand.toUByte().toInt() +
                dataLength.toUByte().toInt()

        data?.forEach { // 遍历数据
            sum += it.toUByte().toInt()
        }

        sum += xor.toUByte().toInt()

        return sum.toByte()
    }

    // 报文拼接
    private fun combineMessage(
        COMMAND_START: ByteArray?,
        Command: Byte,
        sCommand: Byte,
        dataLength: Byte,
        data: ByteArray?,
        xor: Byte,
        sum: Byte,
        COMMAND_END: ByteArray?
    ): ByteArray {
        val size = data?.size ?: 0

        val message = ByteArray(size + 9)  // 起始(2)+命令(2)+长度(1)+数据+校验(2)+结束(2)
        // COMMAND_START and COMMAND_END must each hold at least two bytes, or arraycopy throws.
        System.arraycopy(COMMAND_START, 0, message, 0, 2)  // 开始标识
        message[2] = Command                              // 主命令
        message[3] = sCommand                             // 子命令
        message[4] = dataLength                           // 数据长度
        if (data != null) {
            System.arraycopy(data, 0, message, 5, size)  // 数据区
        }
        // The offsets after the data shift by its size: with three data bytes, XOR is at 8, sum at
        // 9 and the end bytes at 10 and 11.
        message[5 + size] = xor                // 异或校验
        message[6 + size] = sum                // 和校验

        System.arraycopy(COMMAND_END, 0, message, 7 + size, 2)  // 结束标识

        return message

    }

    /**
     * 解析 byte 数组成 MessageBean 对象
     * @param receivedBytes 接收到的 byte 数组
     * @return 解析后的 MessageBean 对象
     */
    fun parseMessage(receivedBytes: ByteArray?): MessageBean {
        // Nine bytes is the smallest frame, one with no data.
        if (receivedBytes == null || receivedBytes.size < 9) {
            throw IllegalArgumentException("Invalid message format")
        }

        var index = 0

        // 解析起始位 (2 字节)
        val start = receivedBytes.copyOfRange(index, index + 2)
        index += 2

        // 解析 commands (1 字节)
        val commands = receivedBytes[index]
        index += 1

        // 解析 sCommand (1 字节)
        val sCommand = receivedBytes[index]
        index += 1

        // 解析 length (1 字节)
        val length = receivedBytes[index]
        index += 1

        // 解析 data (可变长度)
        val data = if (length > 0) {
            // After the five header bytes there must be room for the data, the XOR and sum bytes
            // and two end bytes, so a length of 3 needs at least 12 bytes.
            if (receivedBytes.size < index + length + 4) {
                throw IllegalArgumentException("Data length mismatch")
            }
            receivedBytes.copyOfRange(index, index + length)
        } else {
            null
        }
        index += data?.size ?: 0

        // 解析 xor (1 字节)
        val xor = receivedBytes[index]
        index += 1

        // 解析 sum (1 字节)
        val sum = receivedBytes[index]
        index += 1

        // 解析结束位
        val stop = receivedBytes.copyOfRange(index, receivedBytes.size)

        return MessageBean(start, commands, sCommand, length, data, xor, sum, stop)
    }
}
