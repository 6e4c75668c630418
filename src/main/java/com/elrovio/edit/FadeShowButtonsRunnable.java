package com.elrovio.edit;

import android.view.animation.AnimationUtils;

class FadeShowButtonsRunnable implements Runnable {
    final FadeActivity activity;

    FadeShowButtonsRunnable(FadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same two view animations as RotateShowButtonsRunnable and SharpShowButtonsRunnable.
        this.activity.findViewById(2131558550).startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968607));
        this.activity.findViewById(2131558481).startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968610));
    }
}
