/*
 * Forwards a single tap on a photo page to the fragment, which toggles its toolbar.
 */
package com.elrovio.album;

import com.elrovio.pomelo.widget.SingleTapCallback;

class PhotoTapListener implements SingleTapCallback {

    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSingleTap() {
        adapter.fragment.toggleToolbar();
    }
}
