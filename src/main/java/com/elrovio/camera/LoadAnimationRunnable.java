/*
 * When run, loads an animation resource and plays it on the bottom panel, with an
 * AlphaFadeListener attached to it.
 */
package com.elrovio.camera;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class LoadAnimationRunnable implements Runnable {
	final CameraActivity activity;

	LoadAnimationRunnable(CameraActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		// Animate the bottom panel
		Animation loadAnimation = AnimationUtils.loadAnimation(activity, 2130968584);
		loadAnimation.setAnimationListener(new AlphaFadeListener(this));
		activity.bottomPanel.startAnimation(loadAnimation);
	}
}
