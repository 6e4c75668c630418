/*
 * When the praise title's slide-in ends, queues a PraiseRunnable on the activity's handler 100 ms
 * later; that runnable carries out a pending Instagram share, if one was requested.
 */
package com.elrovio.share;

import android.view.animation.Animation;

class PraiseAnimationListener implements Animation.AnimationListener {
    final ShowPraiseTask task;
    PraiseAnimationListener(ShowPraiseTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        task.task.activity.handler.postDelayed(new PraiseRunnable(this), 100);


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
