/*
 * Dialog click handler that starts the owning activity's payment through initPayment, whichever
 * button was pressed.
 */
package com.elrovio.material;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener{

    final MaterialDownloadActivity activity;

    DialogCancelListener(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        activity.initPayment();
    }
}
