/*
 * Runs SharpActivity's entry sequence. It animates view, fits imageView to originalBitmap's size,
 * then animates nextView with a SharpAnimationListener built from this runnable.
 */
package com.elrovio.edit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovio.edit.helper.ViewAnimator;

class SharpAnimRunnable implements Runnable {
    final SharpActivity activity;
    final View nextView;
    final View view;

    SharpAnimRunnable(SharpActivity activity, View view, View nextView) {
        this.activity = activity;
        this.view = view;
        this.nextView = nextView;
    }

    @Override
    public void run() {
        this.view.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968606));
        // The sizes come from the activity's originalBitmap at the moment run() executes, not from
        // when the runnable was created.
        ViewAnimator.animateFitView(this.activity, this.activity.imageView, this.activity.originalBitmap.getWidth(), this.activity.originalBitmap.getHeight());
        Animation anim = AnimationUtils.loadAnimation(this.activity, 2130968609);
        // SharpDefaultTask reaches this activity through the listener's runnable field.
        anim.setAnimationListener(new SharpAnimationListener(this));
        this.nextView.startAnimation(anim);
    }
}
