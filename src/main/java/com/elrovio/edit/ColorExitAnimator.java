/*
 * Starts the color screen's exit animations together: the control panel plays top_out and the
 * bottom bar plays bottom_out. Neither animation has a listener, so nothing here waits for them to
 * end.
 */
package com.elrovio.edit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ColorExitAnimator implements Runnable {

    final ColorActivity activity;

    ColorExitAnimator(ColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View ctrl = activity.findViewById(R.id.control_panel);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_out);
        ctrl.startAnimation(animation);

        View bar = activity.findViewById(R.id.bottom_bar);
        animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_out);
        bar.startAnimation(animation);
    }
}
