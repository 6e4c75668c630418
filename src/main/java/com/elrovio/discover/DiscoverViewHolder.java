/*
 * Row views plus a bind counter that image tasks compare against, under the holder's lock, to drop
 * stale bitmaps.
 */
package com.elrovio.discover;

import android.widget.ImageView;
import android.widget.TextView;

class DiscoverViewHolder {

    final DiscoverActivity activity;

    ImageView image;

    TextView title;

    long timestamp;

    DiscoverViewHolder(DiscoverActivity activity) {
        this.activity = activity;
    }

}
