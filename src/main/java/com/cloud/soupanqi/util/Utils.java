/*
 * Reads the version name and code of this or another installed app through PackageManager,
 * returning "" or 0 when the package isn't installed, and reads config flags as booleans.
 */
package com.cloud.soupanqi.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    public static String getAppVersionsName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAppVersionsCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * "1" or "true" is true, anything else false.
     */
    public static boolean String2Boolean(String value) {
        // Only exact matches count, so "True" and null both give false.
        return "1".equals(value) || "true".equals(value);
    }
}
