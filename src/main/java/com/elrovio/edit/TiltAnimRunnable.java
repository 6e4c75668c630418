/*
 * Runs TiltActivity's entry sequence on the handler's thread. It starts one animation on view,
 * calls animateIn for imageView with the captured bitmap's width and height, then starts a second
 * animation on nextView with no listener attached.
 */
package com.elrovio.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class TiltAnimRunnable implements Runnable {
    final TiltActivity activity;
    final Bitmap bitmap;
    final ImageView imageView;
    final View nextView;
    final View view;

    TiltAnimRunnable(TiltActivity activity, View view, ImageView imageView, Bitmap bitmap, View nextView) {
        this.activity = activity;
        this.view = view;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.nextView = nextView;
    }

    @Override
    public void run() {
        this.view.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968606));
        // The activity passes itself as the first argument to animateIn.
        this.activity.animateIn(this.activity, this.imageView, this.bitmap.getWidth(), this.bitmap.getHeight());
        this.nextView.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968609));
    }
}
