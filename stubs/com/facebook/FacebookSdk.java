/*
 * Stand-in for the Facebook SDK (com.facebook.FacebookSdk, 4.x form). The app mixes the 3.x and
 * 4.x APIs, which no single served version holds. Initialising does nothing: no Facebook session
 * ever opens (see Session).
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
