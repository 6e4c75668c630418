package com.elrovio.album;

import com.elrovio.share.CancelListener;

/**
 * Hides the fragment's share popup when sharing is cancelled.
 */
class ShareRefreshListener implements CancelListener {

    final PhotoViewerFragment fragment;

    ShareRefreshListener(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancel() {
        fragment.hideSharePopup();
    }
}
