/*
 * Resolves a colour resource id to its colour value through the global Context from Utils, so
 * callers need no Context of their own.
 */
package com.syralix.hollyvox.util;

import androidx.core.content.ContextCompat;

import com.syralix.hollylib.utils.Utils;

/**
 * 资源工具，使用全局 Context
 */
public final class ResourcesUtils {

    private ResourcesUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getContext(), colorRes);
    }
}
