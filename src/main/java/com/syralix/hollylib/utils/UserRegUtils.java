/*
 * Removes every character that is not a Unicode letter or digit, e.g. "Ab-1 中" becomes "Ab1中".
 */
package com.syralix.hollylib.utils;

public final class UserRegUtils {

    private UserRegUtils() {
    }

    /**
     * 只保留字母和数字（任意文字），名称输入按其长度计
     */
    public static String normalize(String text) {
        return text.replaceAll("[^\\p{L}\\p{N}]", "");
    }
}
