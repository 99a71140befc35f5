package com.syralix.hollyvox;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric's application for every test. ARouter finds its route tables by scanning the APK's
 * dex files, which the host has not; it reads its route cache instead, so the cache is filled from
 * the class path before the real onCreate runs ARouter.init.
 */
public class TestTeamTalkApplication extends TeamTalkApplication {

    @Override
    public void onCreate() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", routeClasses())
                    .putString("LAST_VERSION_NAME", pi.versionName)
                    .putInt("LAST_VERSION_CODE", pi.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // One external files dir for the whole run, as a phone has one (AppDownloadManager keeps
        // its upgrade folder in a constant).
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("target", "external-storage").toAbsolutePath());
        super.onCreate();
    }

    private static Set<String> routeClasses() throws Exception {
        Set<String> names = new HashSet<>();
        String pkg = "com.alibaba.android.arouter.routes";
        Enumeration<URL> dirs = TestTeamTalkApplication.class.getClassLoader().getResources(pkg.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
            for (File f : files == null ? new File[0] : files) {
                String n = f.getName();
                if (n.startsWith("ARouter$$") && n.endsWith(".class") && !n.matches(".*\\$\\d+\\.class")) {
                    names.add(pkg + "." + n.substring(0, n.length() - 6));
                }
            }
        }
        return names;
    }
}
