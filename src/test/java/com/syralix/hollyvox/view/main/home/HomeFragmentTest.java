package com.syralix.hollyvox.view.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syralix.hollyvox.R;
import com.syralix.hollyvox.UnitTestSupport;
import com.syralix.hollyvox.view.about.AboutActivity;
import com.syralix.hollyvox.view.connect.TeamTalkConnectActivity;
import com.syralix.hollyvox.view.fae.FaeActivity;
import com.syralix.hollyvox.view.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import device.UnitStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();
    private UnitStandIn unit;
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        // Rx's throttleFirst runs on the computation clock; the tests move it past each 500 ms window.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        Locale.setDefault(locale);
        UnitTestSupport.stopUnit(unit);
    }

    @Test
    public void firstTapShowsTipsOnceThenDeniedPermissionsAreNotAskedAgain() {
        launch();
        tap(home.btnConnect);
        assertTrue(home.permissionTipsDialog.isShowing());
        assertTrue(text(home.permissionTipsDialog.getWindow().getDecorView()).contains("Location"));
        tap(find(home.permissionTipsDialog.getWindow().getDecorView(), app.getString(R.string.know)));
        assertFalse(home.permissionTipsDialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        answer(request, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.lost_permissions), ShadowToast.getTextOfLatestToast());

        tap(home.btnConnect);
        assertFalse(home.permissionTipsDialog.isShowing());
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void grantedOnOtherWifiOpensConnectHelp() {
        joinWifi("Office");
        launch();
        tap(home.btnConnect);
        tap(find(home.permissionTipsDialog.getWindow().getDecorView(), app.getString(R.string.know)));
        answer(shadowOf(activity).getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);
        assertEquals(app.getString(R.string.home_connect), home.btnConnect.getText().toString());

        tap(home.btnConnect);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamTalkConnectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unitWifiAfterItsBroadcastReadsConnectedAndOpensRru() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        joinWifi("HLD_A1B2C3D4");
        launch();
        assertEquals(app.getString(R.string.home_connect), home.btnConnect.getText().toString());

        unit = UnitTestSupport.startUnit();
        UnitTestSupport.waitFor(() -> home.btnConnect.isSelected());
        assertEquals("Connected: HLD_A1B2C3D4", home.btnConnect.getText().toString());
        leaveWifi();
        assertFalse(home.btnConnect.isSelected());
        assertEquals(app.getString(R.string.home_connect), home.btnConnect.getText().toString());
        joinWifi("HLD_A1B2C3D4");
        assertTrue(home.btnConnect.isSelected());

        tap(home.btnConnect);
        tap(find(home.permissionTipsDialog.getWindow().getDecorView(), app.getString(R.string.know)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.syralix.hollyvox.view.rru.RRUActivity", next.getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersion() {
        launch();
        tap(home.ivAbout);
        AboutActivity about = next(AboutActivity.class);
        assertTrue(text(about.getWindow().getDecorView()).contains("HollyVox"));
        assertEquals("Version 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        tap(about.findViewById(R.id.tv_back));
        assertTrue(about.isFinishing());
    }

    @Test
    public void faeLoadsTheHelpUrlOrTheFaqOneInChinese() {
        launch();
        tap(home.ivFae);
        FaeActivity fae = next(FaeActivity.class);
        assertEquals(home.techHelpUrl, shadowOf((WebView) fae.findViewById(R.id.wv_fae)).getLastLoadedUrl());

        Locale.setDefault(Locale.CHINA);
        tap(home.ivFae);
        fae = next(FaeActivity.class);
        assertEquals(home.faqUrl, shadowOf((WebView) fae.findViewById(R.id.wv_fae)).getLastLoadedUrl());
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = activity.homeFragment;
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void tap(View view) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        setWifi(info, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void leaveWifi() {
        setWifi(ShadowWifiInfo.newInstance(), null);
    }

    private void setWifi(WifiInfo info, NetworkInfo network) {
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View view) {
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
