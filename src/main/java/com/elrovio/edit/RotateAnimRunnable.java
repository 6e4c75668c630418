/*
 * Captures a view, imageView, a bitmap and nextView when it is built, so the posted run() works on
 * exactly those objects. Only the bitmap's width and height are used; its pixels are not read.
 */
package com.elrovio.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Same entry sequence as FadeInRunnable, but it uses the passed bitmap's size and
 * adjustLayout, and attaches no listener.
 */
class RotateAnimRunnable implements Runnable {
    final RotateActivity activity;
    final Bitmap bitmap;
    final ImageView imageView;
    final View nextView;
    final View view;

    RotateAnimRunnable(RotateActivity activity, View view, ImageView imageView, Bitmap bitmap, View nextView) {
        this.activity = activity;
        this.view = view;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.nextView = nextView;
    }

    @Override
    public void run() {
        this.view.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968606));
        // The activity passes itself as the first argument to adjustLayout, followed by the
        // captured bitmap's pixel width and height.
        this.activity.adjustLayout(this.activity, this.imageView, this.bitmap.getWidth(), this.bitmap.getHeight());
        // The second animation starts right after the layout call, while the first may still be
        // running on view.
        this.nextView.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968609));
    }
}
