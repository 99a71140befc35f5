/*
 * Tests the Mine tab of the launcher activity against an in-process HTTP server on loopback that
 * serves the files under stubs/update, with chosen paths overridden. setUp starts the server and
 * points the static AppDownloadManager.UPDATE_BASE_URL at it. It then opens the Mine tab and
 * empties the upgrade folder. Each test drives the screen through clicks, broadcasts and back
 * presses. It checks the views, toasts, started intents, written files and the ordered list of
 * request paths. The serve handler can stall an APK response halfway on a latch, which lets a test
 * look at download progress or cancel mid-transfer before the rest is sent.
 */
package com.syralix.hollyvox.view.main.mine;

import static com.syralix.hollyvox.UnitTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.view.main.MainActivity;
import com.syralix.hollyvox.view.main.mine.app.AppDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The Mine tab of the launcher against a local update server that serves stubs/update.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * File name the stub server has under apk/, and the name the installer intent and the
     * downloaded file are expected to carry.
     */
    private static final String APK = "hollyvox-2.apk";

    /**
     * Bound to an ephemeral loopback port in setUp and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Request paths in arrival order; written from the server's handler threads, hence a
     * concurrent list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Paths whose response body is given by the test instead of read from stubs/update.
     */
    private final Map<String, String> replaced = new ConcurrentHashMap<>();
    /**
     * When set, responses under /apk/ send only the first half of the body and then wait on
     * release.
     */
    private volatile boolean holdApk;
    /**
     * A stalled APK response resumes once this is counted down, or after 10 s; a count of 1 means
     * one countDown frees every waiter.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MineFragment mine;
    /**
     * The base URL found before the test, put back in tearDown because the field is static and
     * outlives this test.
     */
    private String givenUrl;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        givenUrl = AppDownloadManager.UPDATE_BASE_URL;
        // Every update request the app makes from here on goes to the local server.
        AppDownloadManager.UPDATE_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Clicking the tab is what makes the activity set up its mineFragment, so the field is
        // read only after it.
        activity.findViewById(R.id.tv_tab_mine).performClick();
        mine = activity.mineFragment;
        settle();
        // Files left by an earlier test would make the existence checks below pass or fail
        // wrongly; listFiles gives null when the folder does not exist, which is treated as empty.
        File[] old = new File(AppDownloadManager.UPGRADE_DIR).listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
    }

    @After
    public void tearDown() {
        // Frees any handler still parked on the latch, so stopping the server and the activity
        // does not wait out the 10 s timeout.
        release.countDown();
        controller.pause().stop().destroy();
        server.stop(0);
        AppDownloadManager.UPDATE_BASE_URL = givenUrl;
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws IOException {
        // The APK response stops after half its bytes, so progress can be checked while the
        // download is still running.
        holdApk = true;
        downloadFromDialog();
        // Waits until the first bytes have been counted, then lets the main looper apply the
        // bindings.
        waitFor(() -> mine.viewModel.progress.get() > 0);
        settle();
        assertEquals(View.VISIBLE, view(R.id.pb_download).getVisibility());
        // Only the first half of the body has arrived at this point, so the shown percent is just
        // under half.
        assertEquals("Downloading 49%", text(R.id.tv_progress));

        // The server writes the second half; the app then finishes the file and starts the
        // installer.
        release.countDown();
        Intent install = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.syralix.hollyvox.fileprovider/upgrade/" + APK, install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must match the served stub byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/update/apk", APK)),
                Files.readAllBytes(new File(AppDownloadManager.UPGRADE_DIR, APK).toPath()));
        // The version file is read once, then the APK is fetched once, in that order.
        assertEquals(Arrays.asList("/update.txt", "/apk/" + APK), requests);
        assertEquals(View.GONE, view(R.id.pb_download).getVisibility());
    }

    @Test
    public void checkWithoutNewerVersionOrWithTheServerDownShowsToasts() throws IOException {
        // The served version file names version 1, which the app is expected to treat as not newer
        // than itself.
        replaced.put("/update.txt", "{\"android\":{\"apkName\":\"hollyvox-1.apk\",\"lastVersion\":\"1\"}}");
        view(R.id.tv_check_update).performClick();
        waitFor(() -> "This is the latest version.".equals(ShadowToast.getTextOfLatestToast()));

        // Binding and then closing a socket leaves a port with nothing listening, so the next
        // check gets a refused connection.
        try (ServerSocket closed = new ServerSocket(0, 1, null)) {
            AppDownloadManager.UPDATE_BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        view(R.id.tv_check_update).performClick();
        waitFor(() -> "Network error. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(mine.viewModel.updateDialog);
        // The second check never reached the stub server, so only the first request is recorded.
        assertEquals(Arrays.asList("/update.txt"), requests);
    }

    @Test
    public void apkNameThatLeavesTheUpgradeFolderIsRefused() {
        // The file name climbs two folders up, which would put the download outside UPGRADE_DIR.
        replaced.put("/update.txt", "{\"android\":{\"apkName\":\"../../evil.apk\",\"lastVersion\":\"2\"}}");
        downloadFromDialog();
        settle();
        // The app refused before asking for the APK, so only the version file was requested.
        assertEquals(Arrays.asList("/update.txt"), requests);
        assertFalse(mine.viewModel.downloading.get());
        assertFalse(new File(AppDownloadManager.UPGRADE_DIR, "../../evil.apk").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backDuringDownloadCancelsIt() {
        holdApk = true;
        downloadFromDialog();
        waitFor(() -> mine.viewModel.progress.get() > 0);

        // With a download running, the first back press cancels it instead of closing the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Lets the stalled response go on; the app has hung up, so the write fails and the handler
        // swallows the error.
        release.countDown();
        // The partly written file is removed after the cancel.
        waitFor(() -> !new File(AppDownloadManager.UPGRADE_DIR, APK).exists());
        settle();
        assertEquals(View.GONE, view(R.id.pb_download).getVisibility());
        assertEquals("Download canceled.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With nothing downloading any more, back closes the activity as usual.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiLineFollowsTheConnection() {
        // Robolectric starts with no Wi-Fi connection, which the line shows as not connected.
        assertEquals("Wi-Fi: not connected", text(R.id.tv_wifi));
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HLD_1234");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The fragment's receiver re-reads the SSID and the active network on this broadcast; the
        // shadows set above are what it reads.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        settle();
        assertEquals("Wi-Fi: HLD_1234", text(R.id.tv_wifi));

        // With no active network the line falls back to not connected even though the Wi-Fi info
        // still holds the SSID.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        settle();
        assertEquals("Wi-Fi: not connected", text(R.id.tv_wifi));
    }

    /**
     * Opens the update dialog and taps its Download button, leaving the download running.
     */
    private void downloadFromDialog() {
        view(R.id.tv_check_update).performClick();
        waitFor(() -> mine.viewModel.updateDialog != null && mine.viewModel.updateDialog.isShowing());
        ArrayList<View> buttons = new ArrayList<>();
        // Text matching also finds other views whose text contains the word, such as a label, so
        // only Buttons are kept before the first one is tapped.
        mine.viewModel.updateDialog.getWindow().getDecorView().findViewsWithText(buttons, "Download", View.FIND_VIEWS_WITH_TEXT);
        buttons.removeIf(v -> !(v instanceof Button));
        buttons.get(0).performClick();
        // The dialog must close as soon as the download starts.
        assertFalse(mine.viewModel.updateDialog.isShowing());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the first non-null result is kept
     * in a one-slot array that the lambda can assign.
     */
    private Intent waitForStartedActivity() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper a frame on, which runs the pending bindings. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private View view(int id) {
        return mine.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Serves a request from the stub folder, or from replaced when the path is there; an unknown
     * path gets a 404.
     */
    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        // Relative to the working directory the tests run in; the URL path is appended under
        // stubs/update.
        File file = new File("stubs/update", path);
        byte[] body = replaced.containsKey(path) ? replaced.get(path).getBytes(StandardCharsets.UTF_8)
                : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        if (body == null) {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".txt") ? "text/plain" : "application/vnd.android.package-archive");
        // The full length is declared up front, so the client knows the total size from the start
        // and can work out the percent of the first half.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            // Example: a 1000-byte APK with holdApk set sends bytes 0 to 499, waits on release,
            // then sends 500 to 999; any other response sends all its bytes in the second write.
            int half = holdApk && path.startsWith("/apk/") ? body.length / 2 : 0;
            out.write(body, 0, half);
            // Flushing pushes the first half to the app before the handler blocks on the latch.
            out.flush();
            if (half > 0) {
                release.await(10, TimeUnit.SECONDS);
            }
            out.write(body, half, body.length - half);
        } catch (IOException | InterruptedException e) {
            // the app hung up
        }
    }
}
