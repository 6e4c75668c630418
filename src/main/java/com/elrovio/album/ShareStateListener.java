package com.elrovio.album;

import com.elrovio.share.RecoverListener;

/**
 * Clears the fragment's busy flag when sharing reports recover.
 */
class ShareStateListener implements RecoverListener {


    final PhotosGalleryFragment fragment;

    ShareStateListener(PhotosGalleryFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void recover() {
        fragment.busy=false;
    }
}
