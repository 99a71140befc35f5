/*
 * Builds request and response log messages for LoggingInterceptor and writes them through the
 * builder's Logger, or through DefaultLog when the builder has none. The JSON variants include the
 * body, pretty-printed when it parses as JSON. The file variants replace the body with a
 * placeholder. Each message's tag comes from the builder according to direction, and its priority
 * comes from the builder too.
 */
package com.syralix.hollylib.http.http.interceptor.logging;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okio.Buffer;

/**
 * 打印 LoggingInterceptor 的请求和响应
 */
class Printer {

    private Printer() {
    }

    static void printJsonRequest(LoggingInterceptor.Builder builder, Request request) {
        String body;
        try {
            // The body is written into an in-memory buffer so it can be read back as UTF-8 text;
            // an IOException puts the exception text in place of the body.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = formatBody(buffer.readUtf8());
        } catch (IOException e) {
            body = e.toString();
        }
        // OkHttp's Headers text ends each header with a newline, so the body starts on its own
        // line.
        print(builder, true, "--> " + request.method() + " " + request.url() + "\n" + request.headers() + body);
    }

    static void printFileRequest(LoggingInterceptor.Builder builder, Request request) {
        // Only whether a body exists is logged, never its bytes.
        String body = request.body() == null ? "(no body)" : "(binary body omitted)";
        print(builder, true, "--> " + request.method() + " " + request.url() + "\n" + request.headers() + body);
    }

    static void printJsonResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful, int code,
                                  String headers, String body, List<String> segments) {
        print(builder, false, status(tookMs, isSuccessful, code, segments) + headers + body);
    }

    static void printFileResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful, int code,
                                  String headers, List<String> segments) {
        print(builder, false, status(tookMs, isSuccessful, code, segments) + headers + "(binary body omitted)");
    }

    /**
     * Pretty-prints a JSON object or array; anything else comes back unchanged.
     */
    static String formatBody(String body) {
        String trimmed = body.trim();
        // The cheap prefix check skips parsing for plain text; trim lets "  {\"a\":1}" count as
        // JSON.
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return body;
        }
        try {
            JsonElement json = JsonParser.parseString(trimmed);
            // serializeNulls keeps null members and disableHtmlEscaping keeps characters such as <
            // and & unescaped. The result is rebuilt from the trimmed text, so the original
            // surrounding whitespace is lost.
            return new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create().toJson(json);
        } catch (JsonParseException e) {
            // Text that starts like JSON but fails to parse is logged as it came.
            return body;
        }
    }

    private static String status(long tookMs, boolean isSuccessful, int code, List<String> segments) {
        // For example, code 200, success, segments ["api","v1"] and 35 ms give "<-- 200 OK /api/v1
        // (35ms)" plus a newline.
        return "<-- " + code + (isSuccessful ? " OK" : " FAILED") + " /" + TextUtils.join("/", segments)
                + " (" + tookMs + "ms)\n";
    }

    private static void print(LoggingInterceptor.Builder builder, boolean isRequest, String msg) {
        Logger logger = builder.getLogger();
        if (logger != null) {
            // A custom Logger gets the same priority and tag that DefaultLog would.
            logger.log(builder.getPriority(), builder.getTag(isRequest), msg);
        } else {
            DefaultLog.log(builder.getPriority(), builder.getTag(isRequest), msg);
        }
    }
}
