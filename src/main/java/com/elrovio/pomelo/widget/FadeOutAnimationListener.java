/*
 * Hides the filter fragment's seek bar with GONE once the animation it listens to ends, so the bar
 * stops taking layout space; start and repeat do nothing.
 */
package com.elrovio.pomelo.widget;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final FilterFragment fragment;

    FadeOutAnimationListener(FilterFragment filterFragment) {
        fragment = filterFragment;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        fragment.seekBar.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
