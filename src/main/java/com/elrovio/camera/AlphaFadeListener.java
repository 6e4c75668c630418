/*
 * When the animation it listens to ends, sets the bottom panel of the activity reached through the
 * given LoadAnimationRunnable to half opacity; start and repeat do nothing.
 */
package com.elrovio.camera;

import android.view.animation.Animation;

/**
 * 动画结束时使底部面板半透明
 *
 */
class AlphaFadeListener implements Animation.AnimationListener {
    final LoadAnimationRunnable host;

    AlphaFadeListener(LoadAnimationRunnable host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.activity.bottomPanel.setAlpha(0.5f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
