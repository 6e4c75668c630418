package com.elrovio.config;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.elrovio.utils.PreferenceStore;

/**
 * What the device allows: its level, form factor and picture sizes. The share-size and connection
 * names are the picture-size setting of PhotoSizeSettings.
 */
public class DeviceUtils {

    private static final String KEY_SHOW_GUIDE = "SHOW_GUIDE";
    private static final String KEY_SHOW_TUTORIAL = "SHOW_TUTORIAL";

    /**
     * 2 for an xxhdpi screen or finer (high end), 1 for xhdpi, 0 below.
     */
    public static int getDeviceLevel() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return density >= 3.0f ? 2 : (density >= 2.0f ? 1 : 0);
    }

    public static int getDeviceLevel(Context context) {
        return getDeviceLevel();
    }

    /**
     * 3 for a TV, 2 for a tablet (a large screen or bigger), 1 for a phone.
     */
    public static int getDeviceType(Context context) {
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return 3;
        }
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public static int getConnectionType(Context context) {
        return PhotoSizeSettings.getQuality(context);
    }

    public static void select(Context context, int level) {
        PhotoSizeSettings.setQuality(context, level);
    }

    /**
     * The pixel count of the level, which the size labels start with.
     */
    public static String getConnectionLabel(Context context, int level) {
        return String.valueOf(PhotoSizeSettings.getPixels(context, level));
    }

    public static String getPrefix(Context context, int level) {
        return getConnectionLabel(context, level);
    }

    public static int getMaxSize(Context context) {
        return PhotoSizeSettings.getMaxSize(context);
    }

    public static int getMaxImageSize(Context context) {
        return getMaxSize(context);
    }

    /**
     * JPEG quality for saving an edited picture; its size is already bounded by getMaxImageSize.
     */
    public static int getImageQuality(Context context) {
        return 100;
    }

    /**
     * The guide and tutorial flags set on a first run or upgrade; nothing reads them yet.
     */
    public static void setShowGuide(Context context, boolean show) {
        new PreferenceStore(context, AppSettings.PREFS_NAME).putBoolean(KEY_SHOW_GUIDE, show);
    }

    public static void setShowTutorial(Context context, boolean show) {
        new PreferenceStore(context, AppSettings.PREFS_NAME).putBoolean(KEY_SHOW_TUTORIAL, show);
    }
}
