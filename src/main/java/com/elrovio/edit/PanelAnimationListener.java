/*
 * Animation listener that resets the bottom menu's margin through resetBottomMargin when its
 * animation ends; the start and repeat callbacks are empty.
 */
package com.elrovio.edit;

import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    final EditActivity activity;

    PanelAnimationListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        activity.resetBottomMargin(activity.bottomMenu);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
