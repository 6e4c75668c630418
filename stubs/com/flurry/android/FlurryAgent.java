/*
 * Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent). The SDK is not served in
 * the form the app calls (onStartSession(Context, String)), so this class accepts the calls the
 * app makes and records nothing.
 */
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void setVersionName(String versionName) {
    }

    public static void logEvent(String eventId) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }
}
