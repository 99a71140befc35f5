/*
 * Callback contract for DownLoadManager.load: destFileDir and destFileName choose where the file
 * is saved, start fires before the request, and onSuccess receives the saved File. onProgress and
 * onError arrive on OkHttp's worker thread.
 */
package com.syralix.hollylib.http.http.download;

/**
 * 下载回调：文件存到 destFileDir/destFileName，长度已知时报告进度
 */
public abstract class ProgressCallBack {

    public String destFileDir;
    public String destFileName;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void start() {
    }

    public abstract void onSuccess(Object o);

    public abstract void onProgress(long progress, long total);

    public abstract void onError(Throwable e);
}
