/*
 * Exit animation for the enhance screen, posted by startExitAnimation. In one run, the top panel
 * slides out upward and the top layout slides out downward.
 */
package com.elrovio.edit;

import android.view.animation.AnimationUtils;

class EnhanceExitAnimator implements Runnable {
    final EnhanceActivity activity;

    EnhanceExitAnimator(EnhanceActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.findViewById(R.id.top_panel).startAnimation(
            AnimationUtils.loadAnimation(activity, R.anim.edit_slide_out_up));
        activity.findViewById(R.id.top_layout).startAnimation(
            AnimationUtils.loadAnimation(activity, R.anim.edit_slide_out_down));
    }
}
