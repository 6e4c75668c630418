package com.elrovio.pomelo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS by a screen while it is in front. When the home key
 * sent it, the screen's refresh() runs.
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    private static final String KEY_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";

    private Refreshable activity;

    public void setActivity(Refreshable activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && REASON_HOME_KEY.equals(intent.getStringExtra(KEY_REASON)) && activity != null) {
            activity.refresh();
        }
    }
}
