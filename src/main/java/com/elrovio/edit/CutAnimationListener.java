/*
 * Ties the crop screen's progress dialog and crop start to one animation. The dialog shows when
 * the animation starts and startCrop runs when it ends; repeats do nothing.
 */
package com.elrovio.edit;

import android.view.animation.Animation;

class CutAnimationListener implements Animation.AnimationListener {

    final CutActivity activity;

    CutAnimationListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The crop begins only after the animation has finished, and the dialog stays up until
        // CutCleanupRunnable dismisses it.
        activity.startCrop();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.progressDialog.show();
    }
}
