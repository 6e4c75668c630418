/*
 * Dialog button handler that exits the app through MainActivity.exitApp, whatever button was
 * pressed.
 */
package com.elrovio.pomelo;

import android.content.DialogInterface;

class MainDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.exitApp();
    }
}
