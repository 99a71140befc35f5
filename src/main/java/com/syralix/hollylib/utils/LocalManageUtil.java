/*
 * Returns a Context whose resources use the JVM default locale. The current configuration is
 * copied first, so other settings stay as they are and the original context is left unchanged.
 */
package com.syralix.hollylib.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 语言设置：界面跟随系统语言
 */
public final class LocalManageUtil {

    private LocalManageUtil() {
    }

    public static Context setLocale(Context context) {
        Locale locale = Locale.getDefault();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // The caller must use the returned context, because the passed one is not modified.
        return context.createConfigurationContext(configuration);
    }
}
