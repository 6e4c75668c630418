/*
 * Row views plus a bind counter that image tasks compare, under the holder's lock, to drop stale
 * bitmaps.
 */
package com.elrovio.discover;

import android.widget.ImageView;
import android.widget.TextView;

class SubjectViewHolder {

    final SubjectActivity activity;

    ImageView image;

    TextView title;

    long timestamp;

    SubjectViewHolder(SubjectActivity activity) {
        this.activity = activity;
    }

}
