package com.elrovio.album;

import android.content.DialogInterface;

/**
 * OK button of the invalid-picture dialog. It only dismisses the dialog and leaves fragment state
 * alone.
 */
class ErrorDialogOkListener implements DialogInterface.OnClickListener {

    final PhotoViewerFragment fragment;

    ErrorDialogOkListener(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
