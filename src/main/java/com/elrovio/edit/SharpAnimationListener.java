package com.elrovio.edit;

import android.view.animation.Animation;

/**
 * When the bottom panel has slid in, applies the default sharpen (SharpDefaultTask), which also
 * lets the screen take input.
 */
class SharpAnimationListener implements Animation.AnimationListener {
    final SharpAnimRunnable runnable;

    SharpAnimationListener(SharpAnimRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new SharpDefaultTask(this, runnable.activity, false).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
