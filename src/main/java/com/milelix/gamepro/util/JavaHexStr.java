package com.milelix.gamepro.util;

/**
 * 字节与 BCD 字符串转换（串口收发日志用）
 */
public class JavaHexStr {

    /**
     * BCD 码转字符串：每字节高四位、低四位各一位，如 {0x12, 0x34} 得 "1234"；非 BCD 的半字节按十六进制显示
     */
    public static String bcd2Str(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        }
        return sb.toString();
    }
}
