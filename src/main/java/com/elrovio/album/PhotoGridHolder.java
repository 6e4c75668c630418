/*
 * Cached views for one grid cell, kept in the row tag by PhotoGridAdapter.
 */
package com.elrovio.album;

import android.widget.ImageView;

class PhotoGridHolder {
    final PhotoGridFragment owner;
    ImageView checkMark;
    long itemId;
    ImageView thumbView;

    PhotoGridHolder(PhotoGridFragment owner) {
        this.owner = owner;
    }
}
