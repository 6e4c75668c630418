/*
 * Keeps a static reference to the running Application, set in onCreate, so callers without a
 * Context can reach one; getInstance returns null before that.
 */
package com.elrovio.pomelo;

import android.app.Application;

public class PomeloApplication extends Application {
    private static PomeloApplication instance = null;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
