/*
 * Row view cache for the bucket list, kept in each row's tag by BucketListAdapter so recycled rows
 * skip view lookups.
 */
package com.elrovio.album;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
    ImageView cover;
    final BucketListFragment owner;
    TextView pathView;
    TextView titleView;
    TextView countView;
    long timestamp;

    BucketViewHolder(BucketListFragment owner) {
        this.owner = owner;
    }
}
