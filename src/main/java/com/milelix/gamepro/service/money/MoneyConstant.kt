/*
 * Holds the single-byte command and status codes for the bill acceptor, the line settings (parity,
 * stop bits, data bits, response timeout), and a lookup that turns a fault status byte into
 * readable text. Each command builder returns a new one-byte array that wraps its matching
 * constant, ready to be written to the device.
 */
package com.milelix.gamepro.service.money

object MoneyConstant {
    const val PARITY = 2
    const val STOP_BITS = 1
    const val DATA_BITS = 8
    const val RESPONSE_TIMEOUT = 50
    const val CMD_ACK = 2.toByte()
    const val CMD_RESET = 48.toByte()
    const val CMD_POLL_STATUS = 12.toByte()
    const val STATUS_STACKED_SUCCESS = 16.toByte() //纸币入账成功
    const val STATUS_STACKED_FAILED = 17.toByte() //纸币入账失败
    const val CMD_REJECT = 15.toByte() //拒绝接收纸币
    const val CMD_ESCROW_HOLD = 24.toByte() //Escrow Hold（暂时将纸币放入暂存区）
    const val CMD_ENABLE = 62.toByte() //启用纸币机
    const val CMD_DISABLE = 94.toByte() //禁用纸币机
    const val STATUS_COMM_FAILED = 38.toByte()


    /**
     * Bill type codes kept as single bytes; no amount is attached to any of them here.
     */
    const val BILL_TYPE_1 = 0x01.toByte()
    const val BILL_TYPE_2 = 0x09.toByte()
    const val BILL_TYPE_3 = 0x0D.toByte()
    const val BILL_TYPE_4 = 0x43.toByte()
    const val BILL_TYPE_5 = 0x44.toByte()


    // 通信开始（业务）
    const val CONN_START_STATU = -128

    // 通信结束（业务）
    const val CONN_END_STATU = -127

    // 发送 ACK
    fun acceptRequest(): ByteArray {
        return byteArrayOf(CMD_ACK)
    }

    // 复位
    fun resetBillAcceptor(): ByteArray {
        return byteArrayOf(CMD_RESET)
    }

    // 查询纸币机状态
    fun pollStatus(): ByteArray {
        return byteArrayOf(CMD_POLL_STATUS)
    }

    // 拒绝纸币命令
    fun rejectBill(): ByteArray {
        return byteArrayOf(CMD_REJECT)
    }

    // Escrow Hold 命令（暂时将纸币放入暂存区）
    fun holdBillInEscrow(): ByteArray {
        return byteArrayOf(CMD_ESCROW_HOLD)
    }

    // 启用纸币机命令
    fun enableBillAcceptor(): ByteArray {
        return byteArrayOf(CMD_ENABLE)
    }

    // 禁用纸币机命令
    fun disableBillAcceptor(): ByteArray {
        return byteArrayOf(CMD_DISABLE)
    }

    /**
     * Matches on the byte widened to a signed Int, so only 0x20 through 0x2F get a named
     * description. For example, 0x26 equals 38, the same value as STATUS_COMM_FAILED. Any other
     * byte, including negative ones, falls through to the unknown-fault text.
     */
    fun getExceptionDescByCode(code: Byte): String {
        return when (code.toInt()) {
            0x20 -> "电机故障"
            0x21 -> "校验和错误"
            0x22 -> "纸币卡塞"
            0x23 -> "纸币移除"
            0x24 -> "堆叠器打开"
            0x25 -> "传感器问题"
            0x26 -> "通信失败"
            0x27 -> "纸币欺诈"
            0x28 -> "堆叠器问题"
            0x29 -> "纸币拒收"
            0x2A -> "无效命令"
            0x2B -> "内存错误"
            0x2C -> "传感器脏污"
            0x2D -> "温度异常"
            0x2E -> "预留"
            0x2F -> "异常已恢复"
            else -> "未知异常"
        }
    }

}
