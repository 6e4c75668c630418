package com.elrovio.edit;

import android.view.animation.Animation;

/**
 * When the bottom panel has slid in, applies the default vignette (VignetteBitmapTask), which
 * also lets the screen take input.
 */
class VignetteAnimationListener implements Animation.AnimationListener {
    final VignetteEntranceRunnable parent;

    VignetteAnimationListener(VignetteEntranceRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new VignetteBitmapTask(this, parent.activity, false).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
