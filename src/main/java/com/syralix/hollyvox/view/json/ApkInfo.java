/*
 * Holds an app package's name and latest version; there are getters but no setters, so the values
 * come from outside this class.
 */
package com.syralix.hollyvox.view.json;

public class ApkInfo {
    private String apkName;
    private String lastVersion;

    public String getApkName() {
        return apkName;
    }

    public String getLastVersion() {
        return lastVersion;
    }
}
