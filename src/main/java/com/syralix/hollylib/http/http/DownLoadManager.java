/*
 * Downloads one URL at a time with OkHttp and streams the body into the file named by the
 * callback, reporting progress as it goes. getInstance hands out one shared client, and load keeps
 * the new Call in the public field call so that cancel can reach it. OkHttp's callback thread then
 * either saves the body through save or sends the error through fail. fail reports errors only for
 * calls that were not canceled; a canceled call is just logged.
 */
package com.syralix.hollylib.http.http;

import android.util.Log;

import com.syralix.hollylib.http.http.download.ProgressCallBack;
import com.syralix.hollylib.http.http.interceptor.logging.Level;
import com.syralix.hollylib.http.http.interceptor.logging.LoggingInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：一次一个下载，可取消
 */
public class DownLoadManager {

    private static final String TAG = "DownLoadManager";
    private static DownLoadManager instance;

    public OkHttpClient okHttpClient;
    /**
     * Holds only the most recent call. A second load replaces it, so cancel stops only the latest
     * download.
     */
    public Call call;

    private DownLoadManager() {
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor.Builder()
                .setEnabled(true)
                .setLevel(Level.BASIC)
                .setPriority(Log.INFO)
                .setRequestTag("Request")
                .setResponseTag("Response")
                .build();
        // The connect limit is 15 s and the read limit is 30 s between reads; no limit is set for
        // the whole transfer.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized DownLoadManager getInstance() {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    public void load(String url, final ProgressCallBack callBack) {
        // start runs on the caller's thread before the request is queued; every later callback
        // runs on OkHttp's worker thread.
        callBack.start();
        call = okHttpClient.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the HTTP error
                // thrown just below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply becomes an IOException so it takes the same fail path as
                        // a network error, e.g. a 404 reaches onError as "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    callBack.onSuccess(save(body, callBack));
                } catch (IOException e) {
                    fail(call, callBack, e);
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void fail(Call call, ProgressCallBack callBack, IOException e) {
        // Cancelling makes the call fail or makes the read throw; both paths land here and only
        // log, so onError is not called.
        if (call.isCanceled()) {
            Log.i(TAG, "canceled: " + call.request().url());
        } else {
            callBack.onError(e);
        }
    }

    private File save(ResponseBody body, ProgressCallBack callBack) throws IOException {
        File dir = new File(callBack.destFileDir);
        // The mkdirs result is ignored; if the folder is missing, the FileOutputStream below
        // throws and the error goes to fail.
        dir.mkdirs();
        File file = new File(dir, callBack.destFileName);
        // contentLength is -1 when the server sends no length, and then onProgress is never
        // called.
        long total = body.contentLength();
        long progress = 0;
        byte[] buffer = new byte[8192];
        // FileOutputStream overwrites any existing file of the same name.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress += len;
                if (total > 0) {
                    callBack.onProgress(progress, total);
                }
            }
        } catch (IOException e) {
            // A failed write deletes the partial file so no truncated file is left behind, then
            // rethrows to the caller's fail path.
            file.delete();
            throw e;
        }
        return file;
    }
}
