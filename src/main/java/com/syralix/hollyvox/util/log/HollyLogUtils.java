/*
 * Thin static wrappers that pass a tag and message straight to android.util.Log at info, error and
 * debug levels.
 */
package com.syralix.hollyvox.util.log;

import android.util.Log;

/**
 * 日志工具
 */
public final class HollyLogUtils {

    private HollyLogUtils() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
