/*
 * Persists update-check state in one lazily created PreferenceStore named "update_config". Each
 * key is a fixed constant followed by a caller-supplied suffix, so separate channels keep separate
 * values; suffix "main", for example, stores the version under "server_new_software_versionmain".
 * The version and time feed UpdateChecker's hasNewVersion and shouldCheckUpdate.
 */
package com.elrovio.download;

import android.content.Context;
import android.text.TextUtils;

import com.elrovio.utils.PreferenceStore;

public class UpdatePrefs {
    private static final String PREFS_NAME = "update_config";
    /**
     * Created once and shared by all the static methods below.
     */
    private static PreferenceStore prefs;

    public static final String VERSION_KEY = "server_new_software_version";
    public static final String UPDATE_TIME_KEY = "SOFTWARE_UPDATE_TIME";
    public static final String HOME_FLAG_KEY = "SHOW_HOME_NEW_SOFTWARE_FLAG";
    public static final String SETTING_FLAG_KEY = "SHOW_SETTING_NEW_SOFTWARE_FLAG";

    /**
     * Synchronized so that two threads calling first at the same time still create only one store.
     * Later calls ignore their context and reuse the store built from the first caller's context.
     */
    private static synchronized PreferenceStore getPrefs(Context context)
    {
        if (prefs == null)
        {
            prefs = new PreferenceStore(context, PREFS_NAME);
        }

        return prefs;
    }

    public static void saveServerVersion(Context context, String version, String prefsSuffix)
    {
        // A null context or an empty version is silently ignored, so an existing stored version is
        // never replaced by an empty one.
        if (context != null && !TextUtils.isEmpty(version))
        {
            getPrefs(context).putString(VERSION_KEY + prefsSuffix, version);
        }
    }

    public static String getServerVersion(Context context, String prefsSuffix)
    {
        // Null when the context is null or nothing has been stored for this suffix.
        return context != null
                   ? getPrefs(context).getString(VERSION_KEY + prefsSuffix, null)
                   : null;
    }

    public static void saveUpdateTime(Context context, String prefsSuffix)
    {
        getPrefs(context).putLong(UPDATE_TIME_KEY + prefsSuffix, System.currentTimeMillis());
    }

    public static long getUpdateTime(Context context, String prefsSuffix)
    {
        // 0 means the time was never saved, and shouldCheckUpdate then treats a check as due.
        return getPrefs(context).getLong(UPDATE_TIME_KEY + prefsSuffix, 0L);
    }

    public static void setHomeFlag(Context context, boolean flag, String prefsSuffix) {
        getPrefs(context).putBoolean(HOME_FLAG_KEY + prefsSuffix, flag);
    }

    public static boolean getHomeFlag(Context context, String prefsSuffix) {
        // Both flags default to false until they are explicitly set.
        return getPrefs(context).getBoolean(HOME_FLAG_KEY + prefsSuffix, false);
    }

    public static void setSettingFlag(Context context, boolean flag, String prefsSuffix) {
        getPrefs(context).putBoolean(SETTING_FLAG_KEY + prefsSuffix, flag);
    }

    public static boolean getSettingFlag(Context context, String prefsSuffix) {
        return getPrefs(context).getBoolean(SETTING_FLAG_KEY + prefsSuffix, false);
    }
}
