/*
 * Reads the SSID of the phone's current Wi-Fi through the system WifiManager, returning an empty
 * string when it cannot be found.
 */
package com.syralix.hollyvox.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syralix.hollylib.utils.Utils;

/**
 * 手机当前连接的 Wi-Fi
 */
public final class WifiAdmin {

    /**
     * The placeholder the system reports when the real SSID is not available.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private WifiAdmin() {
    }

    /**
     * The SSID as the system gives it (quoted), or "" when there is none.
     */
    public static String getCurrentSsid() {
        WifiManager wifiManager = (WifiManager) Utils.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // A missing service, missing info, null SSID or the placeholder all give "".
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid;
    }
}
