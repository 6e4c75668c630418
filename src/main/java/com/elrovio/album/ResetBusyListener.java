/*
 * Dismiss listener that re-enables PhotoViewerFragment's toolbar actions by clearing its busy
 * flag, however the dialog was closed.
 */
package com.elrovio.album;

import android.content.DialogInterface;

class ResetBusyListener implements DialogInterface.OnDismissListener {
    final PhotoViewerFragment fragment;

    ResetBusyListener(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.busy = false;
    }
}
