/*
 * Runs the album scan off the UI thread and, if it fails, shows a message on the UI thread through
 * ShowLoadErrorTask.
 */
package com.elrovio.album;

import android.app.Activity;

import com.elrovio.album.media.MediaStoreHelper;
import com.elrovio.pomelo.R;

class LoadBucketsTask implements Runnable {
    final BucketListFragment fragment;
    int errorRes;

    LoadBucketsTask(BucketListFragment fragment) {
        this.fragment = fragment;
        errorRes = 0;
    }

    @Override
    public void run() {
        final Activity activity = fragment.getActivity();
        // A fragment without an activity has been detached, so nothing is scanned and no error is
        // shown.
        if (activity != null) {
            try {
                MediaStoreHelper.loadAlbums(fragment.getActivity(), new BucketLoadCallback(fragment));
            } catch (Exception e) {
                e.printStackTrace();
                errorRes = R.string.err_load_failed;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                errorRes = R.string.cannot_read_image_due_to_oom;
            }

            if (errorRes != 0) {
                activity.runOnUiThread(new ShowLoadErrorTask(this, activity));
            }
        }
    }
}
