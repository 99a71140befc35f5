/*
 * Reads app-level facts through the global Context from Utils: a test-environment flag kept in the
 * private "hollyvox_data" preferences, and the installed package's version code.
 */
package com.syralix.hollyvox.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syralix.hollylib.utils.Utils;

/**
 * 应用信息
 */
public final class TeamTalkUtils {

    private static final String SP_NAME = "hollyvox_data";
    private static final String KEY_TEST_ENVIRONMENT = "test_environment";

    private TeamTalkUtils() {
    }

    /**
     * Whether the app talks to the test update server; a setting, false unless set.
     */
    public static boolean isTestEnvironment() {
        return Utils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_TEST_ENVIRONMENT, false);
    }

    public static int getVersionCode() {
        Context context = Utils.getContext();
        try {
            // Looks up the running app's own package, so the NameNotFoundException branch is
            // reached only if the package manager cannot find it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers then get 0 instead of an exception and must treat 0 as the unknown version.
            return 0;
        }
    }
}
