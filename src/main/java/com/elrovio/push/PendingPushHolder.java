package com.elrovio.push;

import android.content.Context;

import com.elrovio.utils.PreferenceStore;
import com.google.gson.Gson;

/**
 * A push that came as a payload while the home screen was not there to show it. It is kept until
 * the home screen next loads its push data, which takes it once.
 */
public class PendingPushHolder {
    private static final String PREFS_NAME = "pending_push";
    private static final String KEY_PAYLOAD = "payload";

    private final PushInfo pushInfo;

    public PendingPushHolder(PushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    public PushInfo getPushInfo() {
        return pushInfo;
    }

    /**
     * Keeps the payload when it reads as a push; a later one replaces it.
     */
    public static boolean save(Context context, String payload) {
        try {
            if (new Gson().fromJson(payload, PushInfo.class) != null) {
                new PreferenceStore(context, PREFS_NAME).putString(KEY_PAYLOAD, payload);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The kept push, or null; it is no longer kept afterwards.
     */
    public static PendingPushHolder take(Context context) {
        PreferenceStore prefs = new PreferenceStore(context, PREFS_NAME);
        String payload = prefs.getString(KEY_PAYLOAD, null);
        if (payload == null) {
            return null;
        }
        prefs.putString(KEY_PAYLOAD, null);
        return new PendingPushHolder(new Gson().fromJson(payload, PushInfo.class));
    }
}
