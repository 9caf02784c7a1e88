/*
 * Reads facts about the device and the package from a Context: the screen width in pixels and the
 * installed versionName.
 */
package com.rf.magazine.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APPUtils {

    public static int getScreenWidth(Context context) {
        // Uses the current display metrics, so the width changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The manifest's versionName, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
