/*
 * Dialog button handler that passes the push captured at construction to
 * MainActivity.handlePushClick, whatever button was pressed. Each dialog therefore acts on its own
 * push.
 */
package com.elrovio.pomelo;

import android.content.DialogInterface;

import com.elrovio.push.PushInfo;

class MainPushDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final PushInfo pushInfo;

    MainPushDialogClickListener(MainActivity activity, PushInfo pushInfo) {
        this.activity = activity;
        this.pushInfo = pushInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.handlePushClick(this.pushInfo);
    }
}
