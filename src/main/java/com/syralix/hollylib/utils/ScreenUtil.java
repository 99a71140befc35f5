/*
 * Returns the display width in pixels from the context's display metrics.
 */
package com.syralix.hollylib.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
