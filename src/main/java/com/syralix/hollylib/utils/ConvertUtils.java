/*
 * Turns bytes into a string of '0' and '1' characters, eight per byte.
 */
package com.syralix.hollylib.utils;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * 每字节 8 个 '0'/'1'，高位在前
     */
    public static String bytesToBits(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 8);
        for (byte b : bytes) {
            for (int i = 7; i >= 0; i--) {
                // Bit i is tested after shifting; for example (byte) 0xA5 yields "10100101".
                sb.append((b >> i & 1) == 1 ? '1' : '0');
            }
        }
        return sb.toString();
    }
}
