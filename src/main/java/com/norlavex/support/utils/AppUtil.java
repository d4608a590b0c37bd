package com.norlavex.support.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * The app's versionName from its manifest, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getVersionName", e);
            return "";
        }
    }
}
