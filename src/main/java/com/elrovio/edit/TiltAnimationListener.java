/*
 * When the animation ends, it clears and hides the animated view, shows tiltView and sets ready.
 * Start and repeat do nothing.
 */
package com.elrovio.edit;

import android.view.View;
import android.view.animation.Animation;

class TiltAnimationListener implements Animation.AnimationListener {
    final TiltActivity activity;
    final View view;

    TiltAnimationListener(TiltActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared before GONE, so the finished animation no longer applies to the
        // hidden view.
        this.view.clearAnimation();
        this.view.setVisibility(View.GONE);
        this.activity.tiltView.setVisibility(View.VISIBLE);
        // ready is set only after tiltView is visible.
        this.activity.ready = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
