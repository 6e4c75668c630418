/*
 * Closes the photo viewer's share popup when the overlay shown with it is tapped; hiding also
 * clears busy.
 */
package com.elrovio.album;

import android.view.View;

class ShareOverlayClickListener implements View.OnClickListener {
    final PhotoViewerFragment fragment;

    ShareOverlayClickListener(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSharePopup();
    }
}
