/*
 * Ties an animation to RotateActivity's loading dialog and rotate-view setup.
 */
package com.elrovio.edit;

import android.view.animation.Animation;

class RotateAnimationListener implements Animation.AnimationListener {
    final RotateActivity activity;

    RotateAnimationListener(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.prepareRotateView();
    }

    /**
     * Repeats do nothing, so a repeating animation shows the dialog only at its first start.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * loadingDialog must be non-null here. prepareRotateView runs when the animation ends.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.loadingDialog.show();
    }
}
