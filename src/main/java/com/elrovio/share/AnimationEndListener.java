/*
 * Marks the save screen's entrance as finished: when the bottom layout's slide-in ends, it sets
 * the activity's saveDone flag, which SaveTask polls before posting its praise banner.
 */
package com.elrovio.share;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ShowAnimationTask task;

    AnimationEndListener(ShowAnimationTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        task.activity.saveDone = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
