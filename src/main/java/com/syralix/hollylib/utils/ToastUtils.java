/*
 * Shows toasts from any thread by posting to a main-looper Handler and using the application
 * context from Utils, so Utils.init must have run first.
 */
package com.syralix.hollylib.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具，可在任意线程调用
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // The string resource is looked up on the caller's thread before posting.
        showShort(Utils.getContext().getString(resId));
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // Posting queues the toast even when the call is already on the main thread, so it appears
        // after the current message finishes.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getContext(), msg, duration).show();
            }
        });
    }
}
