/*
 * Static getters and setters for app-wide values kept in one private SharedPreferences file,
 * hollyvox_data, fetched on each call through the library context. Setters use apply, so the value
 * is in memory at once and written to disk later; a get right after a set sees it. UdpBoardCast
 * fills the device fields from each broadcast.
 */
package com.syralix.hollyvox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syralix.hollylib.utils.Utils;

import java.io.File;
import java.util.Locale;

/**
 * 全局数据，保存在 SharedPreferences
 */
public final class DataUtil {

    private static final String SP_NAME = "hollyvox_data";
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEVICE_TYPE = "device_type";
    private static final String KEY_DEVICE_IP = "device_ip";
    private static final String KEY_WORK_MODE = "work_mode";
    private static final String KEY_PRE_MIC_CHANNEL = "pre_mic_channel";
    private static final String KEY_CABLE_TYPE = "cable_type";
    private static final String KEY_CHANNEL_TYPE = "channel_type";
    private static final String KEY_MASTER_SLAVE_MODE = "master_slave_mode";
    private static final String KEY_PERMISSION_TIPS_SHOWN = "permission_tips_shown";
    private static final String KEY_PERMISSION_GRANTED = "permission_granted";
    private static final String KEY_PERMISSION_REQUESTED = "permission_requested";

    private DataUtil() {
    }

    /**
     * Android caches the instance per file name within the process, so fetching it on every call
     * is cheap and all callers share edits.
     */
    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getDeviceName() {
        // An empty string when no name was ever stored.
        return sp().getString(KEY_DEVICE_NAME, "");
    }

    public static void setDeviceName(String deviceName) {
        sp().edit().putString(KEY_DEVICE_NAME, deviceName).apply();
    }

    public static String getDeviceId() {
        return sp().getString(KEY_DEVICE_ID, "");
    }

    public static void setDeviceId(String deviceId) {
        sp().edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    /**
     * The type the unit broadcast, when ssid is the stored unit's name; else -1.
     */
    public static int getDeviceType(String ssid) {
        // Null, or any ssid other than the stored name, gives -1, as does an unset type; e.g.
        // stored name HLD_0123 with ssid HLD_0123 gives the stored type.
        if (ssid == null || !ssid.equals(getDeviceName())) {
            return -1;
        }
        return sp().getInt(KEY_DEVICE_TYPE, -1);
    }

    public static void setDeviceType(int deviceType) {
        sp().edit().putInt(KEY_DEVICE_TYPE, deviceType).apply();
    }

    /**
     * A folder under the app's external files dir ("" is that dir itself).
     */
    public static String getStoragePath(String sub) {
        // Only builds the path and creates no folder, e.g. sub "rec" gives the external files dir
        // plus /rec.
        return new File(Utils.getContext().getExternalFilesDir(null), sub).getAbsolutePath();
    }

    public static String getDeviceIp() {
        return sp().getString(KEY_DEVICE_IP, "");
    }

    public static void setDeviceIp(String ip) {
        sp().edit().putString(KEY_DEVICE_IP, ip).apply();
    }

    public static int getWorkMode() {
        // 0 when unset, the same default as the three getters below.
        return sp().getInt(KEY_WORK_MODE, 0);
    }

    public static void setWorkMode(int workMode) {
        sp().edit().putInt(KEY_WORK_MODE, workMode).apply();
    }

    public static int getPreMicChannel() {
        return sp().getInt(KEY_PRE_MIC_CHANNEL, 0);
    }

    public static int getCableType() {
        return sp().getInt(KEY_CABLE_TYPE, 0);
    }

    public static int getChannelType() {
        return sp().getInt(KEY_CHANNEL_TYPE, 0);
    }

    public static void setMasterSlaveMode(int mode) {
        sp().edit().putInt(KEY_MASTER_SLAVE_MODE, mode).apply();
    }

    /**
     * Each permission flag reads false until its setter runs.
     */
    public static boolean isPermissionTipsShown() {
        return sp().getBoolean(KEY_PERMISSION_TIPS_SHOWN, false);
    }

    public static void setPermissionTipsShown(boolean shown) {
        sp().edit().putBoolean(KEY_PERMISSION_TIPS_SHOWN, shown).apply();
    }

    public static boolean isPermissionGranted() {
        return sp().getBoolean(KEY_PERMISSION_GRANTED, false);
    }

    public static void setPermissionGranted(boolean granted) {
        sp().edit().putBoolean(KEY_PERMISSION_GRANTED, granted).apply();
    }

    public static boolean isPermissionRequested() {
        return sp().getBoolean(KEY_PERMISSION_REQUESTED, false);
    }

    public static void setPermissionRequested(boolean requested) {
        sp().edit().putBoolean(KEY_PERMISSION_REQUESTED, requested).apply();
    }

    /**
     * Whether the phone's language is Chinese.
     */
    public static boolean isChinese() {
        // Compares only the language code, so zh-CN and zh-TW locales both count as Chinese.
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
