/*
 * Drives one full launch against a local UnitStandIn. The Messenger subscription is placed before
 * the unit starts, so its first broadcast is caught. The shadowed Wi-Fi and connectivity services
 * already report the unit's network before the activity is built. The wait then idles the main
 * looper until both the broadcast and the selected Connect button are seen. The finally block
 * unregisters and stops the unit whether or not the wait or the drawing fails.
 */
package com.syralix.hollyvox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.pro.Pro_BoardCast;
import com.syralix.hollyvox.udp.UdpBoardCast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import device.UnitStandIn;

/**
 * The app's start under Robolectric, not a test (its name keeps it out of `mvn test`; the README
 * runs it with `mvn -B test -Dtest=StartApp`): starts the unit stand-in, joins its Wi-Fi (the host's
 * part), launches the launcher activity, lets the unit's broadcast arrive, prints the screen's texts,
 * writes target/start.png and stops the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Pro_BoardCast> heard = new AtomicReference<>();
        // The recipient is this test object; the same object is unregistered in finally, and heard
        // keeps only the latest broadcast.
        Messenger.getDefault().register(this, UdpBoardCast.TAG, Pro_BoardCast.class, heard::set);
        UnitStandIn unit = UnitTestSupport.startUnit();
        try {
            System.out.println("start: unit stand-in HLD_" + unit.id + " broadcasting to " + unit.host);
            // The SSID is "HLD_" plus the unit's id, the same name the broadcast yields from
            // getDeviceName, so the screen finds the phone on that unit's network.
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setSSID("HLD_" + unit.id);
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
            // The active network must also read as connected Wi-Fi; the SSID alone is set on a
            // separate service.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                            NetworkInfo.State.CONNECTED));

            // The launcher activity is resolved from the manifest rather than named here, so the
            // run follows whatever the package declares as its entry.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("start: launching " + launch.getComponent().getClassName());
            // asSubclass throws if the resolved class is not an Activity; visible() attaches the
            // window so the decor view is laid out and has a size to draw.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().visible().get();
            // Until the screen has taken the broadcast in, the Connect button is not selected.
            UnitTestSupport.waitFor(() -> heard.get() != null && activity.findViewById(R.id.btn_connect).isSelected());
            System.out.println("start: broadcast heard from " + heard.get().getDeviceName() + " at " + heard.get().getIp());

            // With the configured 360 by 640 dp screen at mdpi, one dp is one pixel, so the decor
            // and the bitmap come out at about 360 by 640 pixels.
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB_8888 bitmap starts fully transparent, so white is painted first; parts
            // the window leaves undrawn then show as white in the PNG.
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            // The path is relative to the working directory, and the stream throws if the target
            // directory does not exist.
            File png = new File("target", "start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("start: screen " + decor.getWidth() + "x" + decor.getHeight() + " -> " + png.getAbsolutePath());
        } finally {
            Messenger.getDefault().unregister(this);
            // stopUnit also drops the app's TCP link and waits for it to close, so the next run
            // starts unconnected.
            UnitTestSupport.stopUnit(unit);
            System.out.println("start: unit stand-in stopped");
        }
    }

    /**
     * The walk is depth-first and prints in child order. A view that is not VISIBLE, whether
     * INVISIBLE or GONE, is skipped together with its whole subtree. Buttons are TextViews, so
     * their labels are printed as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        // The instanceof check is in the loop condition, so a view that is not a group runs the
        // loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
