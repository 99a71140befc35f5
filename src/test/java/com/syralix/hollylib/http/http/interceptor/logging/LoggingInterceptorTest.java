/*
 * Tests LoggingInterceptor against a local HTTP server. A path ending in .json gets a JSON body;
 * any other path gets text that is not JSON. One JSON request checks that exactly one request line
 * and one response line are logged, that the response log ends with the body passed on, and that
 * this body is the same JSON reformatted. A second request checks that non-JSON text passes
 * through unchanged.
 */
package com.syralix.hollylib.http.http.interceptor.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggingInterceptorTest {

    /**
     * The sample holds HTML-like characters, a decimal with a trailing zero, a null and a boolean,
     * to check that reformatting keeps them as written.
     */
    private static final String JSON = "{\"android\":{\"apkName\":\"a <b>.apk\",\"lastVersion\":\"2\"},\"size\":1.50,\"tags\":[null,true]}";
    private static final String NOT_JSON = "{\"android\": oops";

    @Test
    public void printsRequestAndJsonResponseAndHandsTheSameBodyOn() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path suffix alone decides which body and content type the server sends.
            boolean json = exchange.getRequestURI().getPath().endsWith(".json");
            byte[] body = (json ? JSON : NOT_JSON).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", json ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        List<String> logs = new ArrayList<>();
        try {
            // The logger stores each entry as tag plus message, so the assertions can check the
            // Req and Resp tags.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor.Builder().setEnabled(true).setRequestTag("Req").setResponseTag("Resp")
                            .setLogger((type, tag, message) -> logs.add(tag + " " + message)).build())
                    .build();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();

            String body = get(client, base + "/app/update.json");
            // Compared as parsed JSON, because the body passed on may differ in whitespace from
            // the one sent.
            assertEquals(JsonParser.parseString(JSON), JsonParser.parseString(body));
            // One request call and one response call: the interceptor logs each as a single
            // message.
            assertEquals(2, logs.size());
            assertTrue(logs.get(0), logs.get(0).startsWith("Req --> GET " + base + "/app/update.json"));
            assertTrue(logs.get(1), logs.get(1).startsWith("Resp <-- 200 OK /app/update.json"));
            assertTrue(logs.get(1), logs.get(1).endsWith(body));
            // The colon followed by a space shows the body was pretty-printed. The checks also
            // confirm that "<b>" was not escaped and that 1.50 kept its trailing zero.
            assertTrue(body, body.contains("\"apkName\": \"a <b>.apk\"") && body.contains("1.50"));

            // A non-JSON body must reach the caller exactly as the server sent it.
            assertEquals(NOT_JSON, get(client, base + "/app/update.txt"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }

    private static String get(OkHttpClient client, String url) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // try-with-resources closes the response after the body is read into a string.
            return response.body().string();
        }
    }
}
