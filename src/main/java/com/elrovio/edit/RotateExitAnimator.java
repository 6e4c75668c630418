/*
 * Wraps a RotateActivity and, when run, loads two animations from resources and starts one on each
 * of two of its views, looked up by id.
 */
package com.elrovio.edit;

import android.view.animation.AnimationUtils;

class RotateExitAnimator implements Runnable {
    final RotateActivity activity;

    RotateExitAnimator(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same two view animations as FadeExitAnimator and SharpExitAnimator.
        this.activity.findViewById(2131558550).startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968607));
        // Each run loads a new Animation object, so running it again restarts both animations from
        // their beginning.
        this.activity.findViewById(2131558481).startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968610));
    }
}
