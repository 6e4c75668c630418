package com.elrovio.push;

import android.content.Context;

import com.elrovio.utils.PreferenceStore;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the pushes shown, and remembers their ids so that the same server push is shown once.
 */
public class PushStatistics {
    private static final String PREFS_NAME = "push_statistics";
    private static final String KEY_SHOWN = "shown_";

    /**
     * A pending push shown as a dialog.
     */
    public static void reportShown(Context context, PushInfo pushInfo) {
        report(context, "push_dialog", pushInfo.getId());
    }

    /**
     * A push message shown as an alert.
     */
    public static void reportClick(Context context, int id) {
        report(context, "push_message", id);
    }

    /**
     * A picture push shown in its popup.
     */
    public static void trackShow(Context context, int id) {
        report(context, "push_picture", id);
    }

    public static boolean isShown(Context context, int id) {
        return new PreferenceStore(context, PREFS_NAME).getBoolean(KEY_SHOWN + id, false);
    }

    private static void report(Context context, String event, int id) {
        new PreferenceStore(context, PREFS_NAME).putBoolean(KEY_SHOWN + id, true);
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("id", String.valueOf(id));
        FlurryAgent.logEvent(event, params);
    }
}
