package com.syralix.hollylib.http.http.interceptor.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {

    /**
     * Log a message with the given priority.
     *
     * @param type    the log priority
     * @param tag     the component that is printing the log statement
     * @param message the formatted message string
     */
    void log(int type,String tag, String message);

    /**
     * Default logger that forwards to OkHttp's Platform. The tag is dropped and type is passed as
     * the platform log level.
     */
    Logger PLATFORM_LOGGER = new Logger() {
        @Override
        public void log(int type,String tag, String message) {
            Platform.get().log(type, message, null);
        }
    };
}
