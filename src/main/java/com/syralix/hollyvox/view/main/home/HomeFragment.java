/*
 * Drives the home screen's connect flow: a throttled tap on the connect button first shows a
 * one-time permission tips dialog, then checks location permission (plus external storage below
 * Android 13) and either asks for it or opens a screen. The button's selected state holds the
 * connection status. updateConnectButton sets it from the current Wi-Fi SSID when the screen
 * resumes, after a permission grant, or when refreshConnectButton is called.
 * checkPermissionsAndConnect reads it to choose between the "/app/rru" route and
 * TeamTalkConnectActivity. The about and FAE icons open routed screens. Every click and permission
 * subscription is disposed in onDestroy.
 */
package com.syralix.hollyvox.view.main.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralix.hollylib.mvp.base.BaseFragment;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.util.DataUtil;
import com.syralix.hollyvox.util.log.HollyLogUtils;
import com.syralix.hollyvox.view.connect.TeamTalkConnectActivity;
import com.syralix.hollyvox.widget.dialog.EasyDialogUtils;
import com.syralix.hollyvox.wifi.WifiAdmin;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment {

    /**
     * Besides its text, this button's selected flag is the only connection state
     * checkPermissionsAndConnect reads, and only updateConnectButton changes it.
     */
    @BindView(R.id.btn_connect)
    public Button btnConnect;
    @BindView(R.id.iv_about)
    public ImageView ivAbout;
    @BindView(R.id.iv_fae)
    public ImageView ivFae;

    @BindView(R.id.iv_device)
    public ImageView ivDevice;
    /**
     * The four subscriptions are kept so onDestroy can dispose them; permissionDisposable stays
     * null until requestPermissions actually starts a request.
     */
    public Disposable permissionDisposable;
    public Disposable connectClickDisposable;
    public Disposable aboutClickDisposable;
    public Disposable faeClickDisposable;
    /**
     * Created lazily on the first tips display and reused afterwards, with its content and button
     * set again on each display.
     */
    public EasyDialogUtils permissionTipsDialog;
    public String techHelpUrl = "https://techhelp.support.example/hc/en-us";
    public String faqUrl = "https://faq.support.example/";
    /**
     * Assigned in onAttach; showPermissionTips and checkPermissionsAndConnect rely on it, and the
     * latter casts it to Activity, so the host must be an Activity.
     */
    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void initCreate(View rootView) {
        super.initCreate(rootView);
        // The device illustration has a Chinese and a non-Chinese variant chosen once at creation.
        if (DataUtil.isChinese()) {
            ivDevice.setImageResource(R.mipmap.ic_home_device);
        }else {
            ivDevice.setImageResource(R.mipmap.ic_home_device_en);
        }
        bindClickListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void bindClickListeners() {
        // throttleFirst keeps the first tap in each 500 ms window, so taps at 0 ms and 300 ms
        // yield one event and a tap at 600 ms yields another.
        connectClickDisposable = RxView.clicks(btnConnect)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // The tips flag is persisted before the dialog is dismissed, so on every later
                    // tap the dialog is skipped and the permission check runs directly.
                    if (!DataUtil.isPermissionTipsShown()) {
                        showPermissionTips();
                        DataUtil.setPermissionTipsShown(true);
                    } else {
                        checkPermissionsAndConnect();
                    }
                });

        aboutClickDisposable = RxView.clicks(ivAbout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        ARouter.getInstance().build("/app/about").navigation(getActivity());
                    }
                });

        faeClickDisposable = RxView.clicks(ivFae)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        // Chinese locale opens faqUrl, any other opens techHelpUrl, passed to the
                        // route under the key "url".
                        ARouter.getInstance().build("/app/fae").withString("url", DataUtil.isChinese() ? faqUrl : techHelpUrl).navigation(getActivity());
                    }
                });
    }

    private void showPermissionTips() {
        if (permissionTipsDialog == null) {
            permissionTipsDialog = EasyDialogUtils.create(context, true, false);
        }
        // On Android 13 (TIRAMISU) and later a different tips text is shown, matching the
        // different permission set checked below.
        boolean needNotifyPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        permissionTipsDialog.setContent(Html.fromHtml(getString(needNotifyPermission ? R.string.permission_tips_t : R.string.permission_tips)));
        // Only a positive button is supplied (empty second label, null listener); dismissing
        // through it continues into the permission check.
        permissionTipsDialog.setButtons(getString(R.string.know), v -> {
            permissionTipsDialog.dismiss();
            checkPermissionsAndConnect();
        }, "", null);
        // Guards against showing the reused dialog a second time while it is still open.
        if (!permissionTipsDialog.isShowing()) {
            permissionTipsDialog.show();
        }
    }

    private void checkPermissionsAndConnect() {
        // From Android 13 only fine location is required; on older versions write-external-storage
        // must be granted as well.
        boolean hasNotification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        boolean permissionsGranted;

        if (hasNotification) {
            permissionsGranted = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            permissionsGranted = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Missing permission clears the stored granted flag and returns without navigating, so
        // even after a grant the user has to tap connect again.
        if (!permissionsGranted) {
            DataUtil.setPermissionGranted(false);
            requestPermissions(rxPermissions);
            return;
        }

        if (!DataUtil.isPermissionGranted()) {
            DataUtil.setPermissionGranted(true);
        }
        // Selected means updateConnectButton last saw a valid device network.
        boolean connected = btnConnect.isSelected();
        if (connected) {
            ARouter.getInstance().build("/app/rru").navigation(getActivity());
        } else {
            startActivity(new Intent(getActivity(), TeamTalkConnectActivity.class));
        }

    }

    private void onPermissionResult(boolean granted) {
        if (granted) {
            DataUtil.setPermissionGranted(true);
            // Double quotes are stripped, so a reported "HLD_A1" in quotes becomes HLD_A1 before
            // the prefix check.
            String ssid = WifiAdmin.getCurrentSsid().replace("\"", "");
            if (!TextUtils.isEmpty(ssid)) {
                updateConnectButton(ssid.contains("HLD_"), ssid);
            }
        } else {
            ToastUtils.showShort(getString(R.string.lost_permissions));
        }
    }

    private void requestPermissions(RxPermissions rxPermissions) {
        // The requested flag is persisted, so a runtime request is made at most once; once it is
        // set, a missing permission only shows the lost-permissions toast.
        boolean hasFailed = DataUtil.isPermissionRequested();
        if (hasFailed) {
            ToastUtils.showShort(getString(R.string.lost_permissions));
            return;
        }
        DataUtil.setPermissionRequested(true);
        boolean needNotificationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        if (!needNotificationPermission) {
            permissionDisposable = rxPermissions
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        onPermissionResult(granted);
                    });
        } else {
            permissionDisposable = rxPermissions
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                        onPermissionResult(granted);
                    });
        }
    }

    private void updateConnectButton(boolean isConnected, String ssid) {
        // Skipped when the view is unbound or the fragment is detached, since both the button and
        // the activity's resources are needed.
        if (btnConnect != null && getActivity() != null) {
            // Both tests must pass: an SSID containing HLD_ with DataUtil.getDeviceType returning
            // 3 selects the button and shows the SSID in the device_connected text; any other SSID
            // resets it to home_connect.
            boolean isValidConnection = isConnected && 3 == DataUtil.getDeviceType(ssid);
            btnConnect.setSelected(isValidConnection);
            btnConnect.setText(isValidConnection ?
                    String.format(getActivity().getResources().getString(R.string.device_connected), ssid) :
                    getActivity().getResources().getString(R.string.home_connect));
        }
    }

    public void refreshConnectButton(boolean isConnected, String ssid) {
        updateConnectButton(isConnected, ssid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the button reflects the network after returning from Wi-Fi
        // settings or the connect screen; an empty SSID leaves the button unchanged.
        String connectingSsid = WifiAdmin.getCurrentSsid().replace("\"", "");
        HollyLogUtils.info("无线通话", "首界面当前显示连接SSID:" + connectingSsid);
        if (!TextUtils.isEmpty(connectingSsid)) {
            updateConnectButton(connectingSsid.contains("HLD_"), connectingSsid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aboutClickDisposable != null) aboutClickDisposable.dispose();
        if (faeClickDisposable != null) faeClickDisposable.dispose();
        if (connectClickDisposable != null) connectClickDisposable.dispose();
        if (permissionDisposable != null) permissionDisposable.dispose();
    }
}
