/*
 * Stores whether the tilt tip should still be shown, with true as the default; a null context
 * reads as false and writes nothing.
 */
package com.elrovio.edit.helper;

import android.content.Context;

import com.elrovio.utils.PreferenceStore;

public class TiltTipPrefs {
    public static final String TILT_TIP_KEY = "IS_TILT_NEED_TIP";
    private static final String PREF_NAME = "edit_config";
    private static PreferenceStore prefs = null;

    public static void setTiltTipNeeded (Context context, boolean needed){
        if (context != null){
            getPrefs(context).putBoolean(TILT_TIP_KEY, needed);
        }
    }

    public static boolean isTiltTipNeeded(Context context){
        return context == null ? false : getPrefs(context).getBoolean(TILT_TIP_KEY, true);
    }

    /**
     * Lazily creates one shared store from the first context passed in; synchronized so that
     * concurrent first calls create only one store.
     */
    private synchronized static PreferenceStore getPrefs(Context context) {
        if (prefs == null){
            prefs = new PreferenceStore(context, PREF_NAME);
        }
        return prefs;
    }
}
