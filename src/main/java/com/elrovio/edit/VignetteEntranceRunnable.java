/*
 * Plays the vignette screen's entrance. The top view slides in with top_in, the image view is
 * fitted to activity.bitmap's size, and target slides in with bottom_in. Only target's animation
 * gets a listener, a VignetteAnimationListener built from this runnable.
 */
package com.elrovio.edit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovio.edit.helper.ViewAnimator;

class VignetteEntranceRunnable implements Runnable {

    final VignetteActivity activity;
    final View view;
    final View target;

    VignetteEntranceRunnable(VignetteActivity activity, View view, View target) {
        this.activity = activity;
        this.view = view;
        this.target = target;
    }

    @Override
    public void run() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_in);
        view.startAnimation(animation);
        // activity.bitmap must be non-null here because its width and height size the fit.
        ViewAnimator.animateFitView(activity, activity.imageView, activity.bitmap.getWidth(), activity.bitmap.getHeight());
        animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_in);
        animation.setAnimationListener(new VignetteAnimationListener(this));
        target.startAnimation(animation);
    }
}
