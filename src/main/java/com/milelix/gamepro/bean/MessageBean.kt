/*
 * Holds one framed command message: start bytes, command type, specific command, data length, an
 * optional payload, xor and sum check bytes, and end bytes.
 */
package com.milelix.gamepro.bean

data class MessageBean(
    val commandStart: ByteArray,
    val commandType: Byte,
    val specificCommand: Byte,
    val dataLength: Byte,
    val data: ByteArray?,
    val xor: Byte,
    val sum: Byte,
    val end: ByteArray,
) {
    // Byte arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageBean

        // Each field is checked in turn, so the first mismatch returns false.
        if (!commandStart.contentEquals(other.commandStart)) return false
        if (commandType != other.commandType) return false
        if (specificCommand != other.specificCommand) return false
        if (dataLength != other.dataLength) return false
        // A null payload equals only another null payload; a null and an empty array differ.
        if (!data.contentEquals(other.data)) return false
        if (xor != other.xor) return false
        if (sum != other.sum) return false
        if (!end.contentEquals(other.end)) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal messages hash alike in sets and maps.
     */
    override fun hashCode(): Int {
        var result = commandStart.contentHashCode()
        // The Byte is widened to Int, so a negative byte such as -1 adds -1.
        result = 31 * result + commandType
        result = 31 * result + specificCommand
        result = 31 * result + dataLength
        // A null payload contributes 0 here.
        result = 31 * result + data.contentHashCode()
        result = 31 * result + xor
        result = 31 * result + sum
        result = 31 * result + end.contentHashCode()
        return result
    }
}
