package com.elrovio.utils;

import android.content.Context;

/**
 * The app's package and version, as sent with feedback.
 */
public class AppInfo {

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        return VersionUtil.getAppVersion(context);
    }
}
