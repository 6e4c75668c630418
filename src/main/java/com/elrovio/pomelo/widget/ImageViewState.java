/*
 * Snapshot of a TouchImageView's zoom, x and y position and scale type, together with the view it
 * belongs to. The fields are public and mutable.
 */
package com.elrovio.pomelo.widget;

import android.widget.ImageView;

class ImageViewState {
    final TouchImageView view;
    public float posX;
    public float posY;
    public ImageView.ScaleType scaleType;
    public float zoom;

    public ImageViewState(TouchImageView view, float x, float y, float zoom, ImageView.ScaleType scaleType) {
        this.view = view;
        this.posX = x;
        this.posY = y;
        this.zoom = zoom;
        this.scaleType = scaleType;
    }
}
