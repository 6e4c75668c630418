/*
 * Clears the fragment's busy flag when the share component calls recover on it.
 */
package com.elrovio.album;

import com.elrovio.share.ShareCallback;

class ShareStateListener implements ShareCallback {


    final PhotoViewerFragment fragment;

    ShareStateListener(PhotoViewerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void recover() {
        fragment.busy=false;
    }
}
