/*
 * When run, starts the bottom panel's hide animation unless the panel is already hidden;
 * HidePanelAnimListener applies the final position and flags once the animation ends.
 */
package com.elrovio.camera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HidePanelRunnable implements Runnable {
	final CameraActivity activity;

	HidePanelRunnable(CameraActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		// This check keeps a repeated timer firing from replaying the animation on a panel that is
		// already hidden.
		if (!activity.isPanelHidden) {
			Animation hideAnimation = AnimationUtils.loadAnimation(activity, 2130968586);
			// 若曝光显示，需要将底部按钮向上移动。
			if (activity.exposureSeekBar.getVisibility() == View.VISIBLE) {
				hideAnimation = AnimationUtils.loadAnimation(activity, 2130968587);
			}
			hideAnimation.setAnimationListener(new HidePanelAnimListener(this));
			// Clears any animation still attached to the panel before starting this one.
			activity.bottomPanel.clearAnimation();
			activity.bottomPanel.startAnimation(hideAnimation);
		}
	

}
}
