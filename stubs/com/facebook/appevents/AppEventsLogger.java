/*
 * Stand-in for the Facebook SDK's app-event logger (com.facebook.appevents.AppEventsLogger, 4.x
 * form). Every call is accepted and nothing is recorded or sent.
 */
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
