/*
 * The main screen. It switches between the home page and the mine page from two bottom tabs, and
 * it keeps both pages' Wi-Fi display up to date. refreshConnectState reads the system's active
 * network and the current SSID, then pushes both to the two fragments. It is called on system
 * Wi-Fi and connectivity broadcasts, on a device broadcast from the UDP messenger, and when the
 * mine tab is tapped. showFragment shows one fragment, hides all others, and marks the matching
 * tab. The receiver and the messenger registration made in initCreate are both released in
 * onDestroy.
 */
package com.syralix.hollyvox.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syralix.hollylib.mvp.base.BaseActivity;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.protocol.pro.Pro_BoardCast;
import com.syralix.hollyvox.udp.UdpBoardCast;
import com.syralix.hollyvox.view.main.home.HomeFragment;
import com.syralix.hollyvox.view.main.mine.MineFragment;
import com.syralix.hollyvox.wifi.WifiAdmin;

/**
 * 首页：底部标签切换各页，Wi-Fi 变化或发现设备时刷新连接按钮
 */
public class MainActivity extends BaseActivity {

    /**
     * Both fragments are created or restored in initCreate before any tab or refresh can use them;
     * refreshConnectState dereferences them without null checks.
     */
    public HomeFragment homeFragment;
    public TextView tvTabHome;
    public MineFragment mineFragment;
    public TextView tvTabMine;

    /**
     * Runs on each registered Wi-Fi or connectivity broadcast and only triggers a refresh; it does
     * not read the intent itself.
     */
    public BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshConnectState();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager may already hold this fragment
        // under its class-name tag. Looking it up reuses that instance instead of adding a second
        // copy. This tag matches the one showFragment uses when it adds the fragment.
        homeFragment = (HomeFragment) fm.findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        tvTabHome = findViewById(R.id.tv_tab_home);
        tvTabHome.setOnClickListener(v -> showFragment(homeFragment));
        mineFragment = (MineFragment) fm.findFragmentByTag(MineFragment.class.getSimpleName());
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        tvTabMine = findViewById(R.id.tv_tab_mine);
        tvTabMine.setOnClickListener(v -> {
            showFragment(mineFragment);
            // Opening the mine tab also refreshes its Wi-Fi line, so the page shows the current
            // state even if no broadcast has come.
            refreshConnectState();
        });
        showFragment(homeFragment);

        // Listens both for Wi-Fi network state and for general connectivity changes, so switching
        // between Wi-Fi and other networks also triggers a refresh.
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, filter);
        // The UDP broadcast callback can arrive off the main thread, so the refresh, which touches
        // fragment views, is posted to the UI thread.
        Messenger.getDefault().register(this, UdpBoardCast.TAG, Pro_BoardCast.class,
                boardCast -> runOnUiThread(this::refreshConnectState));
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hides every other fragment the manager holds, including restored ones, so only the
        // requested page stays visible.
        for (Fragment added : fm.getFragments()) {
            if (added != fragment) {
                transaction.hide(added);
            }
        }
        // The tag is the fragment's simple class name, which is the same key initCreate uses to
        // find it again after recreation.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_main_content, fragment, fragment.getClass().getSimpleName());
        }
        // commitNow applies the transaction at once. A later call therefore sees the fragment as
        // added and does not add it a second time.
        transaction.show(fragment).commitNow();
        tvTabHome.setSelected(fragment == homeFragment);
        tvTabMine.setSelected(fragment == mineFragment);
    }

    public void refreshConnectState() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Counts as connected only when the active network is connected and is Wi-Fi. Mobile data
        // or no network at all both give false.
        boolean connected = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        // getCurrentSsid returns the SSID in quotes, so the quotes are stripped. For example,
        // "Lab" in quotes becomes Lab, and an empty result stays empty.
        homeFragment.refreshConnectButton(connected, WifiAdmin.getCurrentSsid().replace("\"", ""));
        mineFragment.notifyViewModel(connected, WifiAdmin.getCurrentSsid().replace("\"", ""));
    }

    @Override
    public void onBackPressed() {
        // While the mine page is visible it can consume Back, for example to cancel a download.
        // Otherwise the default Back behaviour runs.
        if (mineFragment.isVisible() && mineFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases both the receiver and the messenger registration made in initCreate, so neither
        // calls into a destroyed activity.
        unregisterReceiver(wifiReceiver);
        Messenger.getDefault().unregister(this);
        super.onDestroy();
    }
}
