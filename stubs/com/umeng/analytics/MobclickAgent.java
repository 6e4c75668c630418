/*
 * Stand-in for the Umeng Analytics SDK's agent (com.umeng.analytics.MobclickAgent). The served SDK
 * (6.x) has onPause, onResume and onKillProcess, but no longer updateOnlineConfig, which the home
 * screen calls. Every call is accepted and nothing is recorded.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    /** Called once when the home screen is created. */
    public static void updateOnlineConfig(Context context) {
    }

    /** Called before the app exits. */
    public static void onKillProcess(Context context) {
    }
}
