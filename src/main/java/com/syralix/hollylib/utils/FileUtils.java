/*
 * Makes sure a directory exists; returns true if it already existed or mkdirs created it.
 */
package com.syralix.hollylib.utils;

import java.io.File;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
