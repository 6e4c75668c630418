/*
 * Plays the crop screen's entrance. The top view slides in with top_in, the image goes through
 * playEntryAnimation at the bitmap's size, and the panel slides in with bottom_in. Every view and
 * the bitmap are fixed at construction, and bitmap must be non-null because its width and height
 * are read.
 */
package com.elrovio.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class CutEntranceRunnable implements Runnable {

    final CutActivity activity;

    final View panel;

    final View view;

    final ImageView imageView;

    final Bitmap bitmap;

    CutEntranceRunnable(CutActivity activity, View view,
                        ImageView imageView, Bitmap bitmap, View panel) {
        this.activity = activity;
        this.view = view;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.panel = panel;
    }

    @Override
    public void run() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_in);
        view.startAnimation(animation);
        // The bitmap's own pixel dimensions, not the ImageView's, size the image animation.
        activity.playEntryAnimation(activity, imageView, bitmap.getWidth(), bitmap.getHeight());
        // A separate Animation is loaded for the panel, so the two slides run with their own
        // state.
        animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_in);
        panel.startAnimation(animation);
    }
}
