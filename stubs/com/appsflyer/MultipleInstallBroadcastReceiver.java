/*
 * Stand-in for the AppsFlyer SDK's install-referrer receiver
 * (com.appsflyer.MultipleInstallBroadcastReceiver). It takes the forwarded intent and records
 * nothing.
 */
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MultipleInstallBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
