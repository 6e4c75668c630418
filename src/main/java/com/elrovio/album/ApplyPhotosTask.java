/*
 * Applies a finished background photo load to the viewer fragment on the UI thread, where
 * LoadPhotosTask posts it. A non-empty result replaces the fragment's photo list, refreshes the
 * pager, clamps the stored position into range and pages there; the loading dialog is closed
 * whether or not any photos arrived.
 */
package com.elrovio.album;

import android.util.Log;

import java.util.List;

class ApplyPhotosTask implements Runnable {
    final LoadPhotosTask task;
    final List photos;

    ApplyPhotosTask(LoadPhotosTask task, List photos) {
        this.task = task;
        this.photos = photos;
    }

    public void run() {
        if (photos != null && !photos.isEmpty()) {
            task.fragment.photos.clear();
            task.fragment.photos.addAll(photos);
            task.fragment.pagerAdapter.refresh();

            // The position can come from saved state or a caller and may no longer fit: with 5
            // photos a stored 7 becomes 4 and a stored -1 becomes 0.
            if (task.fragment.currentPosition >= task.fragment.photos.size()) {
                task.fragment.currentPosition = task.fragment.photos.size() - 1;
            } else if (task.fragment.currentPosition < 0) {
                task.fragment.currentPosition = 0;
            }

            task.fragment.totalCount = task.fragment.photos.size();
            Log.d("PhotoViewer", "currentPosition:" + task.fragment.currentPosition
                    + "\nmData.size():" + task.fragment.photos.size());
            task.fragment.viewPager.setCurrentItem(task.fragment.currentPosition);
        }

        if (task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
    }
}
