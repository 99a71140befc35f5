/*
 * Wraps the update info for the Android package as a single field that can only be read.
 */
package com.syralix.hollyvox.view.json;

public class AppUpdateInfo {
    private ApkInfo android;

    public ApkInfo getAndroid() {
        return android;
    }
}
