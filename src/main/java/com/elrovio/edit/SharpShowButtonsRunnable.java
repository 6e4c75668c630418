package com.elrovio.edit;

import android.view.animation.AnimationUtils;

class SharpShowButtonsRunnable implements Runnable {
    final SharpActivity activity;

    SharpShowButtonsRunnable(SharpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same two view animations as FadeShowButtonsRunnable and RotateShowButtonsRunnable.
        this.activity.findViewById(2131558550).startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968607));
        this.activity.findViewById(2131558481).startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968610));
    }
}
