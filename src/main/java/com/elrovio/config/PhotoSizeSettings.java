package com.elrovio.config;

import android.content.Context;

import com.elrovio.utils.PreferenceStore;

/**
 * The picture size chosen in settings: a level from 0 to 4, each a longest side in pixels. Levels
 * 3 and 4 are offered only on devices of level 2. Kept in the camera settings' file.
 */
public class PhotoSizeSettings {

    private static final String KEY_QUALITY = "PHOTO_SIZE_LEVEL";
    private static final int DEFAULT_QUALITY = 2;
    private static final int[] PIXELS = {800, 1024, 1280, 1600, 2048};

    public static int getPixels(Context context, int level) {
        return PIXELS[level];
    }

    public static int getQuality(Context context) {
        return new PreferenceStore(context, AppSettings.PREFS_NAME).getInt(KEY_QUALITY, DEFAULT_QUALITY);
    }

    public static void setQuality(Context context, int level) {
        new PreferenceStore(context, AppSettings.PREFS_NAME).putInt(KEY_QUALITY, level);
    }

    /**
     * The longest side of the chosen level.
     */
    public static int getMaxSize(Context context) {
        return getPixels(context, getQuality(context));
    }

    public static int getMaxShareImageSize(Context context) {
        return getMaxSize(context);
    }
}
