package com.elrovio.edit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovio.edit.helper.ViewAnimator;

/**
 * Animates view in, fits imageView to the bitmap size, then animates nextView in.
 */
class FadeInRunnable implements Runnable {
    final FadeActivity activity;
    final View nextView;
    final View view;

    FadeInRunnable(FadeActivity activity, View view, View nextView) {
        this.activity = activity;
        this.view = view;
        this.nextView = nextView;
    }

    @Override
    public void run() {
        this.view.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968606));
        ViewAnimator.animateFitView(this.activity, this.activity.imageView, this.activity.bitmap.getWidth(), this.activity.bitmap.getHeight());
        Animation anim = AnimationUtils.loadAnimation(this.activity, 2130968609);
        // FadeDefaultTask reaches this activity through the listener's runnable field.
        anim.setAnimationListener(new FadeAnimationListener(this));
        this.nextView.startAnimation(anim);
    }
}
