package com.syralix.hollylib.http.http.interceptor.logging;

/**
 * Enumeration of possible levels of logging detail.
 */
public enum Level {
    /**
     * No logs.
     */
    NONE,
    /**
     * LoggingInterceptor only checks for NONE; any other level turns request and response printing
     * on.
     */
    BASIC,
    HEADERS,
    BODY
}
