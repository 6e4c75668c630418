/*
 * Entrance animation of the enhance screen. The top view plays the slash animation, the image view
 * is fitted to the bitmap's size through ViewAnimator, and the bottom view slides in from below.
 */
package com.elrovio.edit;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.elrovio.edit.helper.ViewAnimator;

class EnhanceIntroRunnable implements Runnable {
    final EnhanceActivity activity;
    final View topView;
    final View bottomView;

    EnhanceIntroRunnable(EnhanceActivity activity, View topView, View bottomView) {
        this.activity = activity;
        this.topView = topView;
        this.bottomView = bottomView;
    }


    public void run() {
        topView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.edit_slash));
        // Reads activity.bitmap's size, so the bitmap must be set before this runs.
        ViewAnimator.animateFitView(activity, activity.imageView, activity.bitmap.getWidth(),
            activity.bitmap.getHeight());
        bottomView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.edit_slide_in_up));
    }
}
