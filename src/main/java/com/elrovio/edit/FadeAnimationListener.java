package com.elrovio.edit;

import android.view.animation.Animation;

/**
 * When the bottom panel has slid in, applies the default fade (FadeDefaultTask), which also
 * lets the screen take input.
 */
class FadeAnimationListener implements Animation.AnimationListener {
    final FadeInRunnable runnable;

    FadeAnimationListener(FadeInRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new FadeDefaultTask(this, runnable.activity, false).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
