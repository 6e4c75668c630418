/*
 * Completion handler for the panel-show slide that ToggleCheckedListener starts. When the slide
 * ends, the bottom menu's margin is reset through resetBottomMargin; the other callbacks do
 * nothing.
 */
package com.elrovio.edit;

import android.view.animation.Animation;

class ShowPanelAnimListener implements Animation.AnimationListener {
    final ToggleCheckedListener parent;

    ShowPanelAnimListener(ToggleCheckedListener parent) {
        this.parent = parent;
    }

    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        parent.activity.resetBottomMargin(parent.activity.bottomMenu);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
