package com.elrovio.weibo;

import android.content.Context;
import android.os.Bundle;

import com.elrovio.utils.PreferenceStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token that a sign-in brings and gives it back. Before any sign-in the
 * token returned is never valid.
 */
public class WeiboAuthHelper {
    private static final String PREFS_NAME = "weibo_auth";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    /**
     * Keeps the sign-in's "access_token" and the time its "expires_in" (seconds from now) ends.
     */
    public static void keepWeiboAuth(Context context, Bundle values) {
        PreferenceStore prefs = new PreferenceStore(context, PREFS_NAME);
        prefs.putString(KEY_TOKEN, values.getString("access_token"));
        prefs.putLong(KEY_EXPIRES_TIME, System.currentTimeMillis()
                + Long.parseLong(values.getString("expires_in", "0")) * 1000);
    }

    public static Oauth2AccessToken getWeiboAuth(Context context) {
        PreferenceStore prefs = new PreferenceStore(context, PREFS_NAME);
        return new Oauth2AccessToken(prefs.getString(KEY_TOKEN, null), prefs.getLong(KEY_EXPIRES_TIME, 0));
    }
}
