/*
 * OkHttp interceptor that adds the builder's fixed headers to each request and, when enabled,
 * prints the request and its response through Printer. The interceptor keeps a reference to its
 * Builder and reads headers and level from it on every call, while enabled is copied once at
 * construction. Bodies whose subtype contains json, xml, plain or html go to the JSON printers;
 * all others, and requests without a body, go to the file printers.
 */
package com.syralix.hollylib.http.http.interceptor.logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    public Builder builder;

    /**
     * Copied from the builder when built, so later setEnabled calls on that builder do not change
     * an existing interceptor.
     */
    public boolean enabled;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Builder headers are placed first and each value of each original header is then added
        // after them. A name present in both keeps both values.
        if (builder.getHeaders().size() > 0) {
            Headers oldHeaders = request.headers();
            Iterator<String> iterator = oldHeaders.names().iterator();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.headers(builder.getHeaders());
            while (iterator.hasNext()) {
                String headerName = iterator.next();
                for (String value : oldHeaders.values(headerName)) {
                    requestBuilder.addHeader(headerName, value);
                }
            }
            request = requestBuilder.build();
        }
        // When logging is off or the level is NONE, the request, with any added headers, is passed
        // on and nothing is printed.
        if (enabled && builder.getLevel() != Level.NONE) {
            MediaType mediaType = null;
            RequestBody requestBody =  request.body();
            if(requestBody!=null){
                mediaType = request.body().contentType();
            }
            String subType = null;
            if (mediaType != null) {
                subType = mediaType.subtype();
            }
            // Example: a body of type application/json; charset=utf-8 has subtype json and takes
            // the JSON printer, while multipart/form-data takes the file printer.
            if (subType != null && (subType.contains("json") || subType.contains("xml") || subType.contains("plain")
                    || subType.contains("html"))) {
                Printer.printJsonRequest(builder, request);
            } else {
                Printer.printFileRequest(builder, request);
            }
            // The measured time spans chain.proceed and the tag lookup, not the later reading of
            // the response body.
            long startNs = System.nanoTime();
            Response response = chain.proceed(request);
            // The tag must be a Request or this cast throws; its encoded path segments are handed
            // to the response printers.
            List<String> segments = ((Request) request.tag()).url().encodedPathSegments();
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            String header = response.headers().toString();
            int code = response.code();
            boolean isSuccessful = response.isSuccessful();
            ResponseBody body = response.body();
            mediaType = body.contentType();
            if (mediaType != null) {
                subType = mediaType.subtype();
            } else {
                subType = null;
            }
            if (subType != null && (subType.contains("json") || subType.contains("xml") || subType.contains("plain")
                    || subType.contains("html"))) {
                // string() reads and closes the original body, so a new body is built from the
                // formatted text with the same media type, and the caller receives that text
                // instead of the original bytes.
                String bodyString = Printer.formatBody(body.string());
                Printer.printJsonResponse(builder, tookMs, isSuccessful, code, header, bodyString, segments);
                body = ResponseBody.create(mediaType, bodyString);
                return response.newBuilder().body(body).build();
            } else {
                // Non-text responses are returned as they came, with their body still unread for
                // the caller.
                Printer.printFileResponse(builder, tookMs, isSuccessful, code, header, segments);
                return response;
            }
        } else {
            return chain.proceed(request);
        }
    }


    public static class Builder {

        public static String TAG = "LoggingI";
        public String requestTag;
        public String responseTag;
        public Level level = Level.BASIC;
        public Headers.Builder headers = new Headers.Builder();
        public Logger logger;
        public int priority = Log.INFO;
        public boolean enabled;

        /**
         * set replaces any earlier value for the same name, so addHeader("A", "1") then
         * addHeader("A", "2") keeps only 2.
         */
        public Builder addHeader(String field, String value) {
            this.headers.set(field, value);
            return this;
        }

        public Logger getLogger() {
            return this.logger;
        }

        /**
         * A request or response tag that is null or empty falls back to the shared TAG.
         */
        public String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(this.requestTag) ? TAG : this.requestTag;
            } else {
                return TextUtils.isEmpty(this.responseTag) ? TAG : this.responseTag;
            }
        }

        public int getPriority() {
            return this.priority;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder() {
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        /**
         * Writes the static TAG, which changes the fallback tag for every builder and interceptor,
         * not just this one.
         */
        public Builder setTag(String tag) {
            Builder.TAG = tag;
            return this;
        }

        public Builder setRequestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder setResponseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }

        public Level getLevel() {
            return this.level;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * Builds a fresh Headers snapshot on each call, so intercept sees headers added after
         * build().
         */
        public Headers getHeaders() {
            return this.headers.build();
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }


    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
        this.enabled = Builder.isEnabled(builder);
    }
}
