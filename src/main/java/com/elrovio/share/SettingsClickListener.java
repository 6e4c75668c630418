/*
 * Positive button of the network error dialog: it optionally finishes the activity, then opens a
 * system settings screen chosen by the error code and the Android version.
 */
package com.elrovio.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SettingsClickListener implements DialogInterface.OnClickListener {

    final boolean finishOnClick;
    final Activity activity;
    final int errorCode;

    SettingsClickListener(boolean finishOnClick, Activity activity, int errorCode) {
        this.finishOnClick = finishOnClick;
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // finish() only schedules teardown, so the settings launch below still goes ahead.
        if(finishOnClick) {
            activity.finish();
        }
        // -5 is the unknown-hostname case in ShareErrorDialog, so the access point (APN) settings
        // are opened.
        if(errorCode == -5) {
            Intent settingsIntent = new Intent(
                    android.provider.Settings.ACTION_APN_SETTINGS);
            activity.startActivityForResult(settingsIntent, 0);

        }else{
            // Through API 10 the wireless settings page opens; later versions get the top-level
            // settings screen.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                Intent settingsIntent = new Intent(
                        android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                activity.startActivityForResult(settingsIntent, 0);
            }else {
                Intent settingsIntent = new Intent(
                        android.provider.Settings.ACTION_SETTINGS);

                activity.startActivityForResult(settingsIntent, 0);
            }
        }
    }

}
