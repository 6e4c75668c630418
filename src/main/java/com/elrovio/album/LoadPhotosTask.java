package com.elrovio.album;

import android.app.Activity;
import android.app.ProgressDialog;

import com.elrovio.album.media.ImageItem;
import com.elrovio.album.media.MediaStoreHelper;

import java.util.List;

/**
 * Worker load. When only a folder path is known, the bucket id is resolved and stored on the
 * fragment, so later loads skip that lookup. With neither key set, or once the fragment is
 * detached, it only dismisses the dialog.
 */
class LoadPhotosTask implements Runnable {
    final PhotoViewerFragment fragment;
    final ProgressDialog dialog;

    LoadPhotosTask(PhotoViewerFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void run() {
        final Activity activity = fragment.getActivity();
        if ((activity != null) && ((fragment.bucketId != null) || (fragment.bucketPath != null))) {
            List<ImageItem> imageList = null;
            if ((fragment.bucketId == null) && (fragment.bucketPath != null)) {
                fragment.bucketId = MediaStoreHelper.getBucketIdByFolder(fragment.bucketPath, activity);
            }
            imageList = MediaStoreHelper.listImagesInBucket(activity, fragment.bucketId);
            activity.runOnUiThread(new ApplyPhotosTask(this, imageList));
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }
}
