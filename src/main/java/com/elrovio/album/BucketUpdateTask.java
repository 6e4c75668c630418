/*
 * Appends a batch of scanned albums to the fragment's list on the UI thread and redraws;
 * loadBuckets empties the list before each scan.
 */
package com.elrovio.album;

import java.util.List;

class BucketUpdateTask implements Runnable {
    final BucketLoadCallback callback;
    final List buckets;

    BucketUpdateTask(final BucketLoadCallback callback, final List buckets) {
        this.callback = callback;
        this.buckets = buckets;
    }

    @Override
    public void run() {
        callback.fragment.buckets.addAll(buckets);
        callback.fragment.adapter.notifyDataSetChanged();
    }
}
