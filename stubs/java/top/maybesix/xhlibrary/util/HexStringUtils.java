// Stand-in for XHLibrary's HexStringUtils (a JitPack library, on no registry): bytes as hex text.
package top.maybesix.xhlibrary.util;

public class HexStringUtils {
    /** Upper-case hex, two digits a byte, no separators: {0x0C, 0x18} gives "0C18". */
    public static String byteArray2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }
}
