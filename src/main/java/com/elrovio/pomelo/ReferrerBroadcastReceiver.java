/*
 * Passes each incoming broadcast to two install receivers, AppsFlyer's and Google conversion
 * tracking's, creating both fresh on every call. Each has its own try block, so a failure in the
 * first still lets the second run.
 */
package com.elrovio.pomelo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.MultipleInstallBroadcastReceiver;
import com.google.ads.conversiontracking.InstallReceiver;

public class ReferrerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            MultipleInstallBroadcastReceiver multiple = new MultipleInstallBroadcastReceiver();
            multiple.onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            InstallReceiver install = new InstallReceiver();
            install.onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
