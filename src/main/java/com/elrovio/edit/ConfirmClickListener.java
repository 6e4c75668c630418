/*
 * Dialog button handler that takes the edit screen back to the album through backToAlbum,
 * whichever button index is passed.
 */
package com.elrovio.edit;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final EditActivity activity;

    ConfirmClickListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.backToAlbum();
    }
}
