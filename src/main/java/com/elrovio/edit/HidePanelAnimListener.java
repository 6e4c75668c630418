/*
 * Completion handler for the panel-hide slide that ToggleCheckedListener starts. When the slide
 * ends, the bottom menu is hidden and its alpha set to 0.6; the start and repeat callbacks do
 * nothing.
 */
package com.elrovio.edit;

import android.view.animation.Animation;

class HidePanelAnimListener implements Animation.AnimationListener {
    final ToggleCheckedListener parent;

    HidePanelAnimListener(ToggleCheckedListener parent) {
        this.parent = parent;
    }

    public void onAnimationStart(Animation animation) {

    }

    /**
     * 动画结束后
     */
    public void onAnimationEnd(Animation animation) {
        parent.activity.hideBottomView(parent.activity.bottomMenu);
        parent.activity.bottomMenu.setAlpha(0.6f);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
