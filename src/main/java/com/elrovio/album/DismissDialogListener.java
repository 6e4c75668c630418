/*
 * Cancel button of the photo viewer's delete confirmation: it only closes the dialog and deletes
 * nothing.
 */
package com.elrovio.album;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PhotoViewerFragment fragment;

    DismissDialogListener(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
