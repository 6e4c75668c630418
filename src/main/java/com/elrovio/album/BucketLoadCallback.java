/*
 * Bridges the worker-thread album scan to BucketListFragment: results are posted to the UI thread
 * as a BucketUpdateTask, and cancellation is read from the fragment.
 */
package com.elrovio.album;

import android.app.Activity;

import com.elrovio.album.media.AlbumInfo;
import com.elrovio.album.media.AlbumLoadCallback;

import java.util.List;

class BucketLoadCallback implements AlbumLoadCallback {
    final BucketListFragment fragment;

    BucketLoadCallback(final BucketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlbumsLoaded(final List<AlbumInfo> albums) {
        // Null results are dropped, and so are results arriving after the fragment has lost its
        // activity.
        if (albums != null) {
            final Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new BucketUpdateTask(this, albums));
            }
        }
    }

    /**
     * Polled during the scan; the fragment's scanCancelled flag cancels it.
     */
    @Override
    public boolean isCancelled() {
        return fragment.scanCancelled;
    }
}
