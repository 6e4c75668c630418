package com.elrovio.album;

import com.elrovio.share.CancelListener;

/**
 * Hides the fragment's share popup when sharing is cancelled.
 */
class ShareRefreshListener implements CancelListener {

    final PhotosGalleryFragment fragment;

    ShareRefreshListener(PhotosGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancel() {
        fragment.hideSharePopup();
    }
}
