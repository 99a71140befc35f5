/*
 * Reads four bytes as a little-endian int.
 */
package com.syralix.hollylib.utils;

public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * 4 字节转 int，低位在前
     */
    public static int bytesToInt(byte[] src, int offset) {
        // The & 0xFF masks stop sign extension; {0x01,0x02,0x00,0x00} at offset 0 gives 513.
        // offset + 3 must be inside the array.
        return (src[offset] & 0xFF)
                | (src[offset + 1] & 0xFF) << 8
                | (src[offset + 2] & 0xFF) << 16
                | (src[offset + 3] & 0xFF) << 24;
    }
}
