package com.elrovio.pomelo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

public class BaseCloseActivity extends BaseActivity {
    /**
     * One receiver per instance, registered in onCreate and unregistered in onDestroy, so its
     * lifetime matches the activity.
     */
    private BroadcastReceiver closeReceiver = new CloseActivityReceiver(this);

    public static final String CLOSE_ACTIVITY_ACTION = "com.elrovio.pomelo.CLOSE_ACTIVITY_ACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter closeFilter = new IntentFilter(CLOSE_ACTIVITY_ACTION);
        registerReceiver(closeReceiver, closeFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must stay paired with the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(closeReceiver);
    }

}
