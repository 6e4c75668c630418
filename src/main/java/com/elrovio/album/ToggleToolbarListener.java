package com.elrovio.album;

import android.view.View;

/**
 * Tapping the share overlay only closes the share popup; it does not toggle the toolbar.
 */
class ToggleToolbarListener implements View.OnClickListener {
    final PhotoViewerFragment fragment;

    ToggleToolbarListener(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSharePopup();
    }
}
