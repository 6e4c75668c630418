/*
 * Stand-in for the loader of the app's native library (com.renvozo.core.NativeLibrary). The native
 * library can't be had, so loading reports success without loading any code.
 */
package com.renvozo.core;

import android.content.Context;

public final class NativeLibrary {

    private NativeLibrary() {
    }

    /** Reports the library as loaded. */
    public static boolean ndkInit(Context context) {
        return true;
    }
}
