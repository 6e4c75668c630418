/*
 * When the share component reports a cancel, this callback hides the owning fragment's share
 * popup.
 */
package com.elrovio.album;

import com.elrovio.share.CancelListener;

class ShareCancelListener implements CancelListener {

    final PhotoViewerFragment fragment;

    ShareCancelListener(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancel() {
        fragment.hideSharePopup();
    }
}
