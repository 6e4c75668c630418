/*
 * Dialog button handler that asks SettingActivity to send a feedback email, whichever button was
 * pressed.
 */
package com.elrovio.setting;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    
    final SettingActivity activity;

    DialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.sendFeedbackEmail();
    }
}
