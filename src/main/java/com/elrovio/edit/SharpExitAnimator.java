/*
 * Wraps a SharpActivity and, when run, starts two animations loaded from resources on two of its
 * views, found by id.
 */
package com.elrovio.edit;

import android.view.animation.AnimationUtils;

class SharpExitAnimator implements Runnable {
    final SharpActivity activity;

    SharpExitAnimator(SharpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same two view animations as FadeExitAnimator and RotateExitAnimator.
        this.activity.findViewById(2131558550).startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968607));
        // Nothing listens for the end of these animations, so the caller must do any work that
        // follows them.
        this.activity.findViewById(2131558481).startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968610));
    }
}
