/*
 * Reads and writes the camera's settings through static calls on a PreferenceStore opened over the
 * "camera_config" file. Each setter writes one key, and each getter returns its default when the
 * key is absent. A few methods derive their value instead: the camera facing comes from the stored
 * id, the raw-save flag from the save flag, and flash support from the package manager.
 * isSettingsEnabled and isFeatureEnabled read no stored value.
 */
package com.elrovio.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.elrovio.utils.PreferenceStore;

/**
 * The camera's settings, kept in the "camera_config" preferences file. Getters without a setter
 * give their default.
 */
public class AppSettings {

    /**
     * Package-private so DeviceUtils and PhotoSizeSettings can keep their keys in the same file.
     */
    static final String PREFS_NAME = "camera_config";

    /**
     * Followed by the filter id; holds its strength as text, e.g. "0.75".
     */
    private static final String KEY_FILTER_STRENGTH = "FILTER_STRENGTH_";
    private static final String KEY_FILTER_ID = "LAST_FILTER_ID";
    private static final String KEY_FILTER_NAME = "LAST_FILTER_NAME";
    private static final String KEY_FLASH_MODE = "FLASH_MODE";
    private static final String KEY_CAMERA_ID = "CAMERA_ID";
    private static final String KEY_GRID = "GRID_ENABLED";
    private static final String KEY_GUIDE_LINE = "GUIDE_LINE_VISIBLE";
    private static final String KEY_DELAY_SHOOT = "DELAY_SHOOT";
    private static final String KEY_FILTER_PANEL = "FILTER_PANEL_OPEN";
    private static final String KEY_SAVE_ORIGIN = "SAVE_ORIGIN_IMAGE";
    private static final String KEY_EXPORT_ORIGIN = "EXPORT_ORIGIN_IMAGE";
    private static final String KEY_SHARE_ORIGIN = "SHARE_ORIGIN_IMAGE";
    private static final String KEY_FOCUS_AUTO = "FOCUS_AUTO";
    private static final String KEY_SQUARE_CROP = "SQUARE_CROP";
    private static final String KEY_TOUCH_ZOOM_DISABLED = "TOUCH_ZOOM_DISABLED";

    /**
     * Builds a new store on every call; no instance is kept in a field.
     */
    private static PreferenceStore getPrefs(Context context) {
        return new PreferenceStore(context, PREFS_NAME);
    }

    /**
     * Null when this filter's strength was never saved.
     */
    public static String getFilterStrength(Context context, String filterId) {
        // The key is the prefix plus the id, so filter id "12" gives "FILTER_STRENGTH_12". A null
        // filterId is joined as the text "null".
        return getPrefs(context).getString(KEY_FILTER_STRENGTH + filterId, null);
    }

    /**
     * The strength is stored as given; nothing here checks that it parses as a number.
     */
    public static void saveFilterValue(Context context, String filterId, String strength) {
        getPrefs(context).putString(KEY_FILTER_STRENGTH + filterId, strength);
    }

    public static int getFilterId(Context context) {
        // 0 when no filter id was saved.
        return getPrefs(context).getInt(KEY_FILTER_ID, 0);
    }

    public static void setLastFilterId(Context context, int filterId) {
        getPrefs(context).putInt(KEY_FILTER_ID, filterId);
    }

    public static void setLastFilterName(Context context, String name) {
        getPrefs(context).putString(KEY_FILTER_NAME, name);
    }

    /**
     * "off", "auto" or "on".
     */
    public static String getFlashMode(Context context) {
        return getPrefs(context).getString(KEY_FLASH_MODE, "off");
    }

    public static void setFlashMode(Context context, String mode) {
        // Stores any string; nothing here limits it to the three values getFlashMode lists.
        getPrefs(context).putString(KEY_FLASH_MODE, mode);
    }

    /**
     * 0 is the back camera and 1 the front one, as CameraActivity numbers them.
     */
    public static int getCameraId(Context context) {
        return getPrefs(context).getInt(KEY_CAMERA_ID, 0);
    }

    public static void setCameraId(Context context, int cameraId) {
        getPrefs(context).putInt(KEY_CAMERA_ID, cameraId);
    }

    public static String getCameraFacing(Context context) {
        // Any id other than 1 maps to "back", so both the default 0 and an id such as 2 give
        // "back".
        return getCameraId(context) == 1 ? "front" : "back";
    }

    public static boolean isGridEnabled(Context context) {
        // The grid, guide line, delay shoot and filter panel flags all default to false.
        return getPrefs(context).getBoolean(KEY_GRID, false);
    }

    public static void setGridEnabled(Context context, boolean enabled) {
        getPrefs(context).putBoolean(KEY_GRID, enabled);
    }

    public static boolean isGuideLineVisible(Context context) {
        return getPrefs(context).getBoolean(KEY_GUIDE_LINE, false);
    }

    public static void setGuideLineVisible(Context context, boolean visible) {
        getPrefs(context).putBoolean(KEY_GUIDE_LINE, visible);
    }

    public static boolean isDelayShoot(Context context) {
        return getPrefs(context).getBoolean(KEY_DELAY_SHOOT, false);
    }

    public static void setDelayShoot(Context context, boolean delay) {
        getPrefs(context).putBoolean(KEY_DELAY_SHOOT, delay);
    }

    public static boolean isFilterPanelOpen(Context context) {
        return getPrefs(context).getBoolean(KEY_FILTER_PANEL, false);
    }

    public static void setFilterPanelOpen(Context context, boolean open) {
        getPrefs(context).putBoolean(KEY_FILTER_PANEL, open);
    }

    /**
     * Whether the unfiltered photo is saved too.
     */
    public static boolean isSaveEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_SAVE_ORIGIN, false);
    }

    public static void setSaveEnabled(Context context, boolean enabled) {
        getPrefs(context).putBoolean(KEY_SAVE_ORIGIN, enabled);
    }

    public static boolean isRawSaveEnabled(Context context) {
        // Reads the same key as isSaveEnabled, so the two always agree.
        return isSaveEnabled(context);
    }

    public static boolean isExportEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_EXPORT_ORIGIN, false);
    }

    public static void setExportEnabled(Context context, boolean enabled) {
        getPrefs(context).putBoolean(KEY_EXPORT_ORIGIN, enabled);
    }

    public static boolean isShareEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_SHARE_ORIGIN, false);
    }

    public static void setShareEnabled(Context context, boolean enabled) {
        getPrefs(context).putBoolean(KEY_SHARE_ORIGIN, enabled);
    }

    public static boolean isFocusAuto(Context context) {
        // Defaults to true, unlike the other flags, so auto focus is on until the key is written.
        return getPrefs(context).getBoolean(KEY_FOCUS_AUTO, true);
    }

    public static boolean isSquareCrop(Context context) {
        return getPrefs(context).getBoolean(KEY_SQUARE_CROP, false);
    }

    public static boolean isTouchZoomDisabled(Context context) {
        // Defaults to false, so touch zoom stays allowed until the key is set to true.
        return getPrefs(context).getBoolean(KEY_TOUCH_ZOOM_DISABLED, false);
    }

    /**
     * Whether the device has a camera flash.
     */
    public static boolean isFlashAvailable(Context context) {
        // Reads the system feature list rather than the preferences, so the stored flash mode does
        // not change it.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean isSettingsEnabled() {
        // Always true; isFeatureEnabled returns this same value.
        return true;
    }

    public static boolean isFeatureEnabled() {
        return isSettingsEnabled();
    }
}
