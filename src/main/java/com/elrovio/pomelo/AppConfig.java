/*
 * Keeps app-wide flags, counters and version state in one lazily created preference store named
 * application_config, and adds a few environment checks. Every accessor goes through getPrefs, so
 * all calls share the store instance built from the first Context passed in. Most getters return a
 * fixed default when the context is null, and most setters then do nothing. recordAppStartTime and
 * getAppStartTime have no such guard. Debug mode depends on whether a file exists at the
 * filesystem root, not on build settings, and it chooses which app name string is returned.
 */
package com.elrovio.pomelo;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.elrovio.utils.FileUtil;
import com.elrovio.utils.PreferenceStore;

import java.util.List;

/**
 * [Application配置类]<BR>
 */
public class AppConfig {

    /**
     * Result codes of checkVersionState.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_FIRST_RUN = 1;
    public static final int STATE_UPGRADED = 2;

    /**
     * Public so other classes can use the same keys, though the accessors here read and write them
     * through the shared store.
     */
    public static final String KEY_FIRST_RUN = "IS_FIRST_RUN";
    public static final String KEY_GUIDE_BACK = "IS_GUIDE_BACK";

    public static final String KEY_APP_START_TIME = "APP_START_TIME";

    public static final String KEY_NEED_POST_MIXPANEL = "NEED_POST_MIXPANEL";

    private static final String KEY_VERSION_CODE = "VERSION_CODE";
    private static final String KEY_AB_DIALOG = "IS_NEED_SHOW_AB_DIALOG";

    private static final String KEY_PRAISE_DIALOG = "IS_NEED_SHOW_PRAISE_DIALOG";
    private static final String KEY_PRAISE_DIALOG_CAMERA = "IS_NEED_SHOW_PRAISE_DIALOG_CAMERA_ACTIVITY";
    private static final String KEY_GO_TO_CAMERA_DIALOG_CAMERA = "IS_NEED_SHOW_GO_TO_CAMERA_DIALOG_CAMERA_ACTIVITY";
    private static final String KEY_PRAISE_DIALOG_SAVE_SHARE = "IS_NEED_SHOW_PRAISE_DIALOG_SAVE_AND_SHARE_ACTIVITY";
    private static final String KEY_COURSE_FOR_EDIT = "COURSE_FOR_EDIT_ACTIVITY";
    private static final String KEY_DO_POSTER = "IS_NEED_SHOW_DO_POSTER";
    private static final String KEY_NEW_FILTER = "IS_NEED_SHOW_NEW_FILTER";

    //AppsFlyer统计一天之内的忠实老用户
    private static final String KEY_APPSFLYER_LOYAL_USER = "IS_APPFSLYER_LOYAL_USER_1DAY";
    private static final String KEY_LOAD_SETTING_ADVER = "NEED_LOAD_SETTING_ADVER";
    private static final String KEY_SHOW_HOME_NEW = "NEED_SHOW_HOME_NEW";
    private static final String KEY_GO_TO_CAMERA = "GO_TO_CAMERA";

    private static final String KEY_SETTING_GO_TO_CAMERA_DIALOG = "IS_NEED_SHOW_SETTING_GO_TO_CAMERA_DIALOG";

    private static final String PREFS_NAME = "application_config";

    private static final String MIXPANEL_SWITCH_KEY = "MIXPANEL_SWITCH";
    private static final String MIXPANEL_SAMPLING_RATE_KEY = "MIXPANEL_SAMPLING_RATE";

    /**
     * Values stored by setPostMixpanelState; POST_STATE_RESET is also what the getter returns when
     * nothing is stored or the context is null.
     */
    public static final int POST_STATE_RESET = 1;
    public static final int POST_STATE_SENT = 2;
    public static final int POST_STATE_SKIPPED = 3;

    /**
     * Shared store created once by getPrefs and reused for the life of the process.
     */
    private static PreferenceStore prefs;

    /**
     * Asks ActivityManager for only the most recent running task and compares the package of its
     * top activity with this app's package. An empty package name counts as not ours.
     */
    public static boolean isTopActivityOwnPackage(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo info = runningTasks.get(0);
        ComponentName topComponent = info.topActivity;
        String packageName = topComponent.getPackageName();
        if (TextUtils.isEmpty(packageName) || !packageName.equals(context.getPackageName())) {
            return false;
        }
        return true;
    }

    /**
     * A null context yields null; otherwise isDebugMode picks the dev or release name string.
     */
    public static String getAppName(final Context context) {
        if (context == null) return null;
        return isDebugMode(context) ? context.getString(R.string.app_name_dev) : context.getString(R.string.app_name_release);
    }

    /**
     * The context is only null-checked. The answer depends solely on whether /pomelodebug.txt
     * exists at the root of the filesystem, and HomePageConfig.isDebugMode uses the same file.
     */
    public static boolean isDebugMode(final Context context) {
        if (context == null) return false;
        return FileUtil.exists("/pomelodebug.txt");
    }

    /**
     * API level 21 is the first Lollipop release.
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Looks the package up through PackageManager. If that throws NameNotFoundException, the trace
     * is printed and null is returned.
     */
    public static String getPackageNameSafe(final Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = null;
        try {
            packageName = pm.getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * XORs every character with 0x07, so applying it twice gives back the input. The result is
     * also written to the debug log on each call.
     */
    public static String xorTransform(final String value) {
        final StringBuffer toDecrypt = new StringBuffer();
        for (int i = 0; i < value.length(); ++i) {
            toDecrypt.append((char) (value.charAt(i) ^ 0x07));
        }
        Log.d("lz log", "packageName.toString():" + toDecrypt.toString());
        return toDecrypt.toString();
    }

    public static boolean isPomeloPackage(final Context context) {
        // True only when the context is non-null and its package name equals the XOR-transformed
        // package_name string resource.
        return context != null && context.getPackageName().equals(xorTransform(context.getString(R.string.package_name)));
    }

    /**
     * Returns STATE_FIRST_RUN while the first-run flag (default true) is still set. Returns
     * STATE_UPGRADED when the stored version code is below the installed one. Otherwise, including
     * a downgrade or any exception, it returns STATE_NONE. With updateVersion false nothing is
     * written, so a caller can peek without consuming the state. Example: stored 12, installed 14,
     * updateVersion true returns STATE_UPGRADED and stores 14, so a second call returns
     * STATE_NONE.
     */
    public static int checkVersionState(final Context context, final boolean updateVersion) {
        int result = STATE_NONE;
        try {
            int cur = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            PreferenceStore prefs = getPrefs(context);
            if (prefs.getBoolean(KEY_FIRST_RUN, true)) {
                if (updateVersion) {
                    // Clearing the flag and recording the current code together gives later calls
                    // a baseline to compare against.
                    prefs.putBoolean(KEY_FIRST_RUN, false);
                    prefs.putInt(KEY_VERSION_CODE, cur);
                }
                result = STATE_FIRST_RUN;
            } else {
                // A missing stored code reads as 0, so any installed version then counts as an
                // upgrade.
                int pre = prefs.getInt(KEY_VERSION_CODE, 0);
                if (pre < cur) {
                    if (updateVersion) {
                        prefs.putInt(KEY_VERSION_CODE, cur);
                    }
                    result = STATE_UPGRADED;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes isShown to the same key isAbDialogNeeded reads, so passing false is what makes that
     * check report false.
     */
    public static void setAbDialogShown(Context context, boolean isShown) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_AB_DIALOG, isShown);
        }
    }

    /**
     * Defaults to true until something is stored, and also returns true for a null context.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isAbDialogNeeded(Context context) {
        boolean isNeeded = true;
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            isNeeded = prefs.getBoolean(KEY_AB_DIALOG, true);
        }
        return isNeeded;
    }

    /**
     * Writes the same key isPraiseDialogNeeded reads, which defaults to true.
     */
    public static void setPraiseDialogNeeded(Context context, boolean isNeeded) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_PRAISE_DIALOG, isNeeded);
        }
    }

    public static boolean isPraiseDialogNeeded(Context context) {
        boolean isNeeded = true;
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            isNeeded = prefs.getBoolean(KEY_PRAISE_DIALOG, true);
        }
        return isNeeded;
    }

    /**
     * Overwrites the stored counter. Any counting up is left to callers, which read it back
     * through getPraiseDialogCameraCount.
     */
    public static void setPraiseDialogCameraCount(Context context, int count) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putInt(KEY_PRAISE_DIALOG_CAMERA, count);
        }
    }

    public static int getPraiseDialogCameraCount(Context context) {
        int count = 0;
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            count = prefs.getInt(KEY_PRAISE_DIALOG_CAMERA, 0);
        }
        return count;
    }

    /**
     * Same overwrite-only counter as the camera one, under its own key.
     */
    public static void setPraiseDialogSaveShareCount(Context context, int count) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putInt(KEY_PRAISE_DIALOG_SAVE_SHARE, count);
        }
    }

    public static int getPraiseDialogSaveShareCount(Context context) {
        int count = 0;
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            count = prefs.getInt(KEY_PRAISE_DIALOG_SAVE_SHARE, 0);
        }
        return count;
    }

    /**
     * Like setAbDialogShown, the value passed is returned unchanged by isCourseForEditNeeded.
     */
    public static void setCourseForEditShown(Context context, boolean isShown) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_COURSE_FOR_EDIT, isShown);
        }
    }

    public static boolean isCourseForEditNeeded(Context context) {
        boolean isNeeded = true;
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            isNeeded = prefs.getBoolean(KEY_COURSE_FOR_EDIT, true);
        }
        return isNeeded;
    }

    public static void setDoPosterNeeded(Context context, boolean isNeeded) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_DO_POSTER, isNeeded);
        }
    }

    /**
     * Unlike the other dialog flags, this one defaults to false both when unset and for a null
     * context.
     */
    public static boolean isDoPosterNeeded(Context context) {
        boolean isNeeded = false;
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            isNeeded = prefs.getBoolean(KEY_DO_POSTER, false);
        }
        return isNeeded;
    }

    public static void setNewFilterNeeded(Context context, boolean isNeeded) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_NEW_FILTER, isNeeded);
        }
    }

    /**
     * A null context returns false, while a missing stored value returns true, so the two defaults
     * differ.
     */
    public static boolean isNewFilterNeeded(Context context) {
        if (context == null) return false;
        PreferenceStore prefs = getPrefs(context);
        return prefs.getBoolean(KEY_NEW_FILTER, true);
    }

    public static void setPostMixpanelState(final Context context, final int state) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putInt(KEY_NEED_POST_MIXPANEL, state);
        }
    }

    /**
     * Defaults to POST_STATE_RESET both when nothing is stored and for a null context.
     */
    public static int getPostMixpanelState(final Context context) {
        return context != null ? getPrefs(context).getInt(KEY_NEED_POST_MIXPANEL, POST_STATE_RESET) : POST_STATE_RESET;
    }

    public static void setAppsflyerLoyalUser(Context context, boolean isLoyalUser) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_APPSFLYER_LOYAL_USER, isLoyalUser);
        }
    }

    public static boolean isAppsflyerLoyalUser(Context context) {
        return context != null ? getPrefs(context).getBoolean(KEY_APPSFLYER_LOYAL_USER, false) : false;
    }

    /**
     * The default of 0.1 applies both for a null context and when no rate has been stored.
     */
    public static float getMixpanelSamplingRate(Context context) {
        return context != null ? getPrefs(context).getFloat(MIXPANEL_SAMPLING_RATE_KEY, 0.1f) : 0.1f;
    }

    public static void setMixpanelSamplingRate(Context context, float rate) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putFloat(MIXPANEL_SAMPLING_RATE_KEY, rate);
        }
    }

    /**
     * Off unless setMixpanelSwitch has stored true.
     */
    public static boolean isMixpanelSwitchOn(Context context) {
        return context != null ? getPrefs(context).getBoolean(MIXPANEL_SWITCH_KEY, false) : false;
    }

    public static void setMixpanelSwitch(Context context, boolean on) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(MIXPANEL_SWITCH_KEY, on);
        }
    }

    public static void setLoadSettingAdver(Context context, boolean value) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_LOAD_SETTING_ADVER, value);
        }
    }

    /**
     * True by default, including for a null context.
     */
    public static boolean isLoadSettingAdver(Context context) {
        return context != null ? getPrefs(context).getBoolean(KEY_LOAD_SETTING_ADVER, true) : true;
    }

    public static boolean isShowHomeNew(Context context) {
        return context != null ? getPrefs(context).getBoolean(KEY_SHOW_HOME_NEW, true) : true;
    }

    /**
     * Only ever writes false, and nothing in this class sets the flag back to true, so once
     * cleared isShowHomeNew stays false.
     */
    public static void clearShowHomeNew(Context context) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_SHOW_HOME_NEW, false);
        }
    }

    /**
     * Off by default, including for a null context.
     */
    public static boolean isGoToCamera(Context context) {
        return context != null ? getPrefs(context).getBoolean(KEY_GO_TO_CAMERA, false) : false;
    }

    public static void setGoToCamera(Context context, boolean isGoTo) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_GO_TO_CAMERA, isGoTo);
        }
    }

    public static void setSettingGoToCameraDialogNeeded(Context context, boolean isNeeded) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putBoolean(KEY_SETTING_GO_TO_CAMERA_DIALOG, isNeeded);
        }
    }

    /**
     * True by default, including for a null context.
     */
    public static boolean isSettingGoToCameraDialogNeeded(Context context) {
        return context != null ? getPrefs(context).getBoolean(KEY_SETTING_GO_TO_CAMERA_DIALOG, true) : true;
    }

    public static void setGoToCameraDialogCameraCount(Context context, int count) {
        if (context != null) {
            PreferenceStore prefs = getPrefs(context);
            prefs.putInt(KEY_GO_TO_CAMERA_DIALOG_CAMERA, count);
        }
    }

    public static int getGoToCameraDialogCameraCount(Context context) {
        return context != null ? getPrefs(context).getInt(KEY_GO_TO_CAMERA_DIALOG_CAMERA, 0) : 0;
    }

    /**
     * Stores wall-clock milliseconds from System.currentTimeMillis.
     */
    public static void recordAppStartTime(Context context) {
        PreferenceStore prefs = getPrefs(context);
        prefs.putLong(KEY_APP_START_TIME, System.currentTimeMillis());
    }

    /**
     * Returns 0 when no start time has been recorded.
     */
    public static long getAppStartTime(Context context) {
        PreferenceStore prefs = getPrefs(context);
        return prefs.getLong(KEY_APP_START_TIME, 0L);
    }

    /**
     * Lazily creates the shared store on first use. It is synchronized so two threads cannot each
     * build one. Later calls ignore their context argument.
     */
    private static synchronized PreferenceStore getPrefs(final Context context) {
        if (prefs == null) {
            prefs = new PreferenceStore(context, PREFS_NAME);
        }
        return prefs;
    }
}
