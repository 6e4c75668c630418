package com.elrovio.edit;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final EditActivity activityd;

    ConfirmClickListener(EditActivity activity) {
        this.activityd = activity;
    }

    /**
     * Confirm button: returns to the album.
     */
    public void onClick(DialogInterface dialog, int which) {
        activityd.backToAlbum();
    }
}
