/*
 * On each broadcast it reschedules the local push through LocalPushScheduler and logs the
 * scheduler's start time next to the current time. Any exception is printed and kept inside
 * onReceive.
 */
package com.elrovio.pomelo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elrovio.compat.LocalPushScheduler;

public class PowerBootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            LocalPushScheduler.schedulePush(context, true);
            Log.d("boot", "startTime:" + LocalPushScheduler.getStartTime(context));
            Log.d("boot", "nowTime:" + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
