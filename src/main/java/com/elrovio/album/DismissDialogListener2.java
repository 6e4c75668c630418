package com.elrovio.album;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog and leaves fragment state alone.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final PhotoViewerFragment fragment;

    DismissDialogListener2(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
