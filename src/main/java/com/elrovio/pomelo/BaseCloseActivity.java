/*
 * Activity base that listens for an app-wide close action: each instance registers a receiver
 * built around itself in onCreate and unregisters it in onDestroy, so the registration lasts
 * exactly as long as the activity.
 */
package com.elrovio.pomelo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

public class BaseCloseActivity extends BaseActivity {
    private BroadcastReceiver closeReceiver = new CloseActivityReceiver(this);

    /**
     * Broadcasts meant for these activities must carry exactly this action, because it is the only
     * one the filter accepts.
     */
    public static final String CLOSE_ACTIVITY_ACTION = "com.elrovio.pomelo.CLOSE_ACTIVITY_ACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter closeFilter = new IntentFilter(CLOSE_ACTIVITY_ACTION);
        // Android 14 requires a receiver of the app's own broadcasts to say it takes no others.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, closeFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, closeFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

}
