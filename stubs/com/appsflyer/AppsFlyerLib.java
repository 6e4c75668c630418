/*
 * Stand-in for the AppsFlyer SDK's static tracking API (com.appsflyer.AppsFlyerLib), in the form
 * the app calls it (short names d, g, a beside sendTrackingWithEvent). No served version has that
 * form. Every call is accepted and nothing is recorded or sent.
 */
package com.appsflyer;

import android.content.Context;

public final class AppsFlyerLib {

    private AppsFlyerLib() {
    }

    /** Takes the developer key. */
    public static void d(String devKey) {
    }

    /** Takes a three-letter country or currency code. */
    public static void g(String code) {
    }

    /** Reports an app start. */
    public static void a(Context context) {
    }

    /** Reports an event with a value. */
    public static void a(Context context, String eventName, String eventValue) {
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
    }
}
