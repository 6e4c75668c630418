/*
 * Dialog click handler that calls onPaidUnlock on the owning MaterialDownloadActivity, ignoring
 * both the dialog and which button fired.
 */
package com.elrovio.material;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener{

    final MaterialDownloadActivity activity;

    DialogConfirmListener(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        activity.onPaidUnlock();
    }

}
