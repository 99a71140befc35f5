/*
 * Holds the Context set by init; getContext throws until init has run.
 */
package com.syralix.hollylib.utils;

import android.content.Context;

/**
 * 全局 Context 持有者，Application 启动时初始化
 */
public final class Utils {

    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        // Only the application context is stored, so a passed Activity is not kept alive by this
        // static field.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("Utils.init(Context) has not been called");
        }
        return context;
    }
}
