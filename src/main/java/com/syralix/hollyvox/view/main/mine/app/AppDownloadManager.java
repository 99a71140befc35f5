/*
 * Checks for, downloads and installs app updates. checkUpdateInfo fetches a JSON update file into
 * the cache directory, parses it with Gson and compares its Android lastVersion with the installed
 * version code. That parse also stores apkName, so downloadApk and installApk only work after a
 * successful check. Results go out through Messenger as UpgradeConstants codes with string tags.
 * Download progress is sent as a percentage under "TAG_downloading".
 */
package com.syralix.hollyvox.view.main.mine.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.syralix.hollylib.http.http.DownLoadManager;
import com.syralix.hollylib.http.http.download.ProgressCallBack;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.FileUtils;
import com.syralix.hollyvox.util.DataUtil;
import com.syralix.hollyvox.util.TeamTalkUtils;
import com.syralix.hollyvox.util.log.HollyLogUtils;
import com.syralix.hollyvox.view.json.ApkInfo;
import com.syralix.hollyvox.view.json.AppUpdateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppDownloadManager {

    public static final String UPGRADE_DIR = DataUtil.getStoragePath("") + "/upgrade/app";
    public static final String UPDATE_FILE_NAME = "app_update.txt";
    public static final String LOG_TAG = "MineViewModel";
    /**
     * Set only from a parsed update file's Android entry; empty or null makes downloadApk and
     * installApk return without doing anything.
     */
    public String apkName;
    public Context context;

    /**
     * Resolved once when the class loads, picking the test or production base from
     * TeamTalkUtils.isTestEnvironment().
     */
    public static String UPDATE_BASE_URL = TeamTalkUtils.isTestEnvironment() ? "https://res.updates.example/appupgrade_test/hollyvox" : "https://res.updates.example/appupgrade/hollyvox";

    public AppDownloadManager(Context context) {
        this.context = context;
    }

    public void cancelDownload() {
        DownLoadManager.getInstance().cancel();
    }

    /**
     * toastFailed controls reporting: when true every outcome is sent, including a network error;
     * when false only a newer version is announced, with CODE_UPDATE_CHECK.
     */
    public void checkUpdateInfo(boolean toastFailed) {
        FileUtils.createDir(UPGRADE_DIR);
        String url = UPDATE_BASE_URL + "/update.txt";
        DownLoadManager.getInstance().load(url, new ProgressCallBack(context.getCacheDir().getAbsolutePath(), UPDATE_FILE_NAME) {
            @Override
            public void onSuccess(Object o) {
                HollyLogUtils.info(LOG_TAG, "checkUpdateInfo onSuccess: ");
                File txtFile = new File(context.getCacheDir().getAbsolutePath(), UPDATE_FILE_NAME);
                parseUpdateFile(txtFile, toastFailed);
            }

            @Override
            public void onError(Throwable e) {
                HollyLogUtils.error(LOG_TAG, "checkUpdateInfo onError: ");
                if (toastFailed) {
                    Messenger.getDefault().send(UpgradeConstants.CODE_NETWORK_ERROR, "TAG_upgrade_fail");
                }
            }

            @Override
            public void onProgress(long progress, long total) {
            }
        });
    }

    private void parseUpdateFile(File file, boolean verbose) {
        HollyLogUtils.debug(LOG_TAG, "getUpdateTxt: " + file.getAbsolutePath());
        // A missing file with verbose off is not reported here: opening it then raises an
        // IOException that is caught, the content stays empty and nothing is sent.
        if (!file.exists() && verbose) {
            Messenger.getDefault().send(UpgradeConstants.CODE_UPGRADE_FAIL, "TAG_upgrade_fail");
            return;
        }
        String jsonContent = "";
        try (InputStream inputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            jsonContent = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(jsonContent)) {
            AppUpdateInfo updateConfig = parseUpdateInfo(jsonContent);
            if (updateConfig != null) {
                ApkInfo androidInfo = updateConfig.getAndroid();
                if (androidInfo != null) {
                    apkName = androidInfo.getApkName();
                    // lastVersion is parsed as an integer and compared with the installed code, so
                    // "42" against installed 41 counts as new, while 41 against 41 does not.
                    boolean hasNewVersion = Integer.parseInt(androidInfo.getLastVersion()) > TeamTalkUtils.getVersionCode();
                    HollyLogUtils.debug(LOG_TAG, "App version isNewVersion: " + hasNewVersion);
                    if (verbose) {
                        Messenger.getDefault().send(hasNewVersion ? UpgradeConstants.CODE_NEW_VERSION : UpgradeConstants.CODE_NO_UPDATE, "TAG_download_check");
                    } else if (hasNewVersion) {
                        Messenger.getDefault().send(UpgradeConstants.CODE_UPDATE_CHECK, "TAG_download_check");
                    }
                } else if (verbose) {
                    Messenger.getDefault().send(UpgradeConstants.CODE_NO_UPDATE, "TAG_download_check");
                }
            } else if (verbose) {
                Messenger.getDefault().send(UpgradeConstants.CODE_NO_UPDATE, "TAG_download_check");
            }
        } else if (verbose) {
            Messenger.getDefault().send(UpgradeConstants.CODE_NO_UPDATE, "TAG_download_check");
        }
    }

    /**
     * Returns null when Gson throws, which the caller reports as no update when verbose.
     */
    private AppUpdateInfo parseUpdateInfo(String json) {
        AppUpdateInfo updateInfo = null;
        try {
            updateInfo = new Gson().fromJson(json, AppUpdateInfo.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return updateInfo;
    }

    public void downloadApk() {
        FileUtils.createDir(UPGRADE_DIR);
        HollyLogUtils.info(LOG_TAG, "downLoadApk downloadName: " + apkName);
        if (TextUtils.isEmpty(apkName)) return;
        // Rejects names whose resolved path would leave UPGRADE_DIR, so the download target and
        // later install path stay inside it.
        if (!isInUpgradeDir(apkName)) {
            HollyLogUtils.error(LOG_TAG, "downLoadApk invalid apk name: " + apkName);
            return;
        }
        String url = UPDATE_BASE_URL + "/apk/" + apkName;
        DownLoadManager.getInstance().load(url, new ProgressCallBack(UPGRADE_DIR, apkName) {
            @Override
            public void onSuccess(Object o) {
                HollyLogUtils.info(LOG_TAG, "downLoadApk onSuccess: ");

                Messenger.getDefault().send(UpgradeConstants.CODE_DOWNLOAD_SUCCESS, "TAG_download_success");
            }

            @Override
            public void onError(Throwable e) {
                HollyLogUtils.error(LOG_TAG, "downLoadApk onError: ");
                Messenger.getDefault().send(UpgradeConstants.CODE_NETWORK_ERROR, "TAG_upgrade_fail");
            }

            @Override
            public void start() {
                super.start();
                HollyLogUtils.info(LOG_TAG, "downLoadApk onStart: ");
                Messenger.getDefault().send(UpgradeConstants.CODE_DOWNLOAD_START, "TAG_download_start");
            }


            @Override
            public void onProgress(long progress, long total) {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25.
                Messenger.getDefault().send((int) (progress * 100 / total), "TAG_downloading");
            }
        });
    }

    public void installApk() {
        // The same name checks as downloadApk apply, and nothing happens until the downloaded file
        // exists.
        if (TextUtils.isEmpty(apkName) || !isInUpgradeDir(apkName)) {
            return;
        }
        File apkFile = new File(UPGRADE_DIR + "/" + apkName);
        if (!apkFile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces all flags, so it must precede the addFlags below or the read grant
        // would be lost; NEW_TASK is needed because context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a content URI from this FileProvider authority is used instead of a
            // file URI.
            Uri fileUri = FileProvider.getUriForFile(context, "com.syralix.hollyvox.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标文件临时授权
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Compares canonical paths after resolving "." and "..": "a.apk" gives base/a.apk and passes,
     * "../x.apk" resolves outside and fails, and an I/O error fails too.
     */
    private static boolean isInUpgradeDir(String name) {
        try {
            String base = new File(UPGRADE_DIR).getCanonicalPath();
            String target = new File(UPGRADE_DIR, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
