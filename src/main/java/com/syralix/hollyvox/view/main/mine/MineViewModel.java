/*
 * The view model behind the mine page. It shows the Wi-Fi line and runs the app update flow.
 * checkUpdate asks AppDownloadManager for update info. Results come back through Messenger tags
 * and are posted to the main-thread handler: a check result shows a toast or the download dialog,
 * and the start, progress, success and failure messages drive the downloading flag, the progress
 * value and the final install. Back cancels a download that is running, and onDestroy drops any
 * updates still queued on the handler.
 */
package com.syralix.hollyvox.view.main.mine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.syralix.hollylib.mvvm.base.BaseViewModel;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.view.main.mine.app.AppDownloadManager;
import com.syralix.hollyvox.view.main.mine.app.UpgradeConstants;
import com.syralix.hollyvox.widget.dialog.EasyDialogUtils;

/**
 * 我的：Wi-Fi 状态、检查更新和下载安装
 */
public class MineViewModel extends BaseViewModel {

    public AppDownloadManager appDownloadManager;
    public EasyDialogUtils updateDialog;
    public ObservableField<String> wifiState = new ObservableField<>();
    public ObservableBoolean downloading = new ObservableBoolean();
    public ObservableInt progress = new ObservableInt();
    /**
     * Bound to the main looper so every Messenger callback below updates observables and shows
     * toasts on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public MineViewModel(Context context) {
        super(context);
        appDownloadManager = new AppDownloadManager(context);
        // Starts in the not-connected state until the activity reports the real Wi-Fi state.
        updateWifiState(false, null);

        // AppDownloadManager sends from the download thread
        Messenger.getDefault().register(this, "TAG_download_check", Integer.class, code -> handler.post(() -> onCheckResult(code)));
        Messenger.getDefault().register(this, "TAG_download_start", Integer.class, code -> handler.post(() -> {
            // Progress is reset before downloading turns true, so a new download does not briefly
            // show the previous percentage.
            progress.set(0);
            downloading.set(true);
        }));
        Messenger.getDefault().register(this, "TAG_downloading", Integer.class, percent -> handler.post(() -> progress.set(percent)));
        Messenger.getDefault().register(this, "TAG_download_success", Integer.class, code -> handler.post(() -> {
            downloading.set(false);
            // Install starts only after downloading is cleared, so the progress UI is gone first.
            appDownloadManager.installApk();
        }));
        Messenger.getDefault().register(this, "TAG_upgrade_fail", Integer.class, code -> handler.post(() -> {
            downloading.set(false);
            // Network errors get their own message; every other failure code shows the generic
            // upgrade-failed text.
            ToastUtils.showShort(code == UpgradeConstants.CODE_NETWORK_ERROR ? R.string.mine_network_error : R.string.mine_upgrade_fail);
        }));
    }

    public void checkUpdate() {
        appDownloadManager.checkUpdateInfo(true);
    }

    public void updateWifiState(boolean wifiConnected, String ssid) {
        // Fills the mine_wifi format with either the SSID or the not-connected text. When
        // wifiConnected is false the ssid is ignored, so null is fine; for example, (false, null)
        // shows the not-connected wording.
        wifiState.set(context.getString(R.string.mine_wifi, wifiConnected ? ssid : context.getString(R.string.mine_wifi_not_connected)));
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while a download is running. Otherwise false lets the activity
        // handle it normally.
        if (!downloading.get()) {
            return false;
        }
        appDownloadManager.cancelDownload();
        downloading.set(false);
        ToastUtils.showShort(R.string.mine_download_canceled);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all pending posts, so no Messenger result queued before destroy still runs
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    private void onCheckResult(int code) {
        // No update only gives a toast; any other code opens the download prompt.
        if (code == UpgradeConstants.CODE_NO_UPDATE) {
            ToastUtils.showShort(R.string.mine_no_update);
            return;
        }
        // The dialog is built once and reused. Later check results only show it again.
        if (updateDialog == null) {
            updateDialog = EasyDialogUtils.create(context, true, false);
            updateDialog.setContent(context.getString(R.string.mine_new_version));
            updateDialog.setButtons(context.getString(R.string.mine_download), v -> {
                updateDialog.dismiss();
                appDownloadManager.downloadApk();
            }, context.getString(R.string.mine_cancel), v -> updateDialog.dismiss());
        }
        // Guards against a second show when several check results arrive while the prompt is
        // already open.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }
}
