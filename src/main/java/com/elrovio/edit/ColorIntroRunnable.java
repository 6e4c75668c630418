/*
 * Plays the color screen's entrance once posted. The top view runs the slash animation, the
 * preview view is animated to fit the preview bitmap's width and height, and the bottom view
 * slides in upward.
 */
package com.elrovio.edit;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.elrovio.edit.helper.ViewAnimator;

class ColorIntroRunnable implements Runnable {
    final ColorActivity activity;
    final View topView;
    final View bottomView;

    ColorIntroRunnable(ColorActivity activity, View topView, View bottomView) {
        this.activity = activity;
        this.topView = topView;
        this.bottomView = bottomView;
    }

    public void run() {
        topView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.edit_slash));
        // previewBitmap must be set before this runs, because its dimensions are read here.
        ViewAnimator.animateFitView(activity, activity.previewView, activity.previewBitmap.getWidth(),
            activity.previewBitmap.getHeight());
        bottomView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.edit_slide_in_up));
    }
}
