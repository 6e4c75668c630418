/*
 * Keeps the analytics post state and boolean flags in one private preferences file named by
 * PREFS_NAME. The static helpers open that file again on each call from a Context they are given.
 * An instance instead keeps one preferences handle and one editor from its constructor, and uses
 * them to read and write the post state. The post state is an int stored under KEY_NEED_POST and
 * holds one of the three STATE_ values. Each write uses commit, so the value is stored before the
 * call returns.
 */
package com.elrovio.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class MixpanelPrefs {

    public static final String KEY_NEED_POST = "IS_NEED_POST_MIXPANEL";
    public static final String PREFS_NAME = "SP_MIXPANEL";

    public static final int STATE_RESET = 1;

    public static final int STATE_SENT = 2;
    public static final int STATE_SKIPPED = 3;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public MixpanelPrefs(Context context){
        this.preferences = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        // This editor is created once and reused by every setPostState call, and each of those
        // calls commits its single put.
        this.editor = preferences.edit();
    }

    /**
     * Saves the boolean value using a given key
     */
    public static void setBooleanPref(Context ctx, String key, boolean value) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        settings.edit().putBoolean(key, value).commit();
    }

    /**
     * Retrieves a boolean value with the given key
     */
    public static boolean getBooleanPref(Context ctx, String key) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A key that was never written reads as true here. getFlagFalse reads the same kind of
        // unset key as false.
        return settings.getBoolean(key, true);
    }


    /**
     * Set the flag in shared preferences to true
     *
     * @param appContext: Application context
     */
    public static void setFlagTrue(Context appContext, String key) {
        SharedPreferences settings = appContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        settings.edit().putBoolean(key, true).commit();
    }

    /**
     * Returns the flag in shared preferences, false by default
     *
     * @param appContext: Application context
     */
    public static boolean getFlagFalse(Context appContext,
                                       String key) {
        SharedPreferences settings = appContext.getSharedPreferences(
                MixpanelPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    public int getPostState(){
        // An install that has never stored a state reads as STATE_RESET.
        return preferences.getInt(KEY_NEED_POST,STATE_RESET);
    }

    public void setPostState(int state){
        editor.putInt(KEY_NEED_POST, state);
        editor.commit();
    }


}
