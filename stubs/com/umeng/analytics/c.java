/*
 * Stand-in for the Umeng Analytics SDK's agent under the short name the app calls
 * (com.umeng.analytics.c). The served class of that name has other members. Every call is accepted
 * and nothing is recorded.
 */
package com.umeng.analytics;

import android.content.Context;

public final class c {

    private c() {
    }

    /** Called from onPause. */
    public static void a(Context context) {
    }

    /** Called from onResume. */
    public static void b(Context context) {
    }

    /** Called once when the home screen is created. */
    public static void d(Context context) {
    }

    /** Called before the app exits. */
    public static void e(Context context) {
    }
}
