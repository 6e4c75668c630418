/*
 * Routes touches on the camera screen to the bottom panel's show, hide and fade behaviour. While a
 * picture is being taken or the activity is busy, touches are swallowed. Otherwise each touch
 * closes the settings popup, makes the panel opaque on press, and restarts a two-second timer on
 * move and on release. The timer runnables and the panel flags they depend on live on the activity
 * and are shared with the panel animation listeners.
 */
package com.elrovio.camera;

import android.view.MotionEvent;
import android.view.View;

import com.magicv.camera.CameraHolder.CameraState;

class CameraTouchListener implements View.OnTouchListener {
	final CameraActivity activity;

	CameraTouchListener(CameraActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the touch, so nothing beneath reacts while a capture is in
		// progress.
		if (CameraState.TAKING_PICTURES.equals(activity.cameraHolder.getCameraState()) || activity.isBusy) {
			return true;
		}

		activity.dismissSettingsPopup();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.bottomPanel.setAlpha(1f);
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (activity.isGridEnabled) {
				// Removing before posting keeps only one callback pending, so the panel fades or
				// hides 2000 ms after the last move rather than after the first.
				activity.mainHandler.removeCallbacks(activity.fadeBottomRunnable);
				activity.mainHandler.postDelayed(activity.fadeBottomRunnable, 2000);
			} else {
				activity.mainHandler.removeCallbacks(activity.hideBottomRunnable);
				activity.mainHandler.postDelayed(activity.hideBottomRunnable, 2000);
			}

		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (activity.isPanelAnimating) {
				// 正在动画时，复位
				activity.animateBottomPanel(true);
			} else if (activity.isPanelHidden && v.getId() != 2131558504) {
				// 触摸弹起时，若底部widget已经隐藏了并且不是touch seekbar，显示出来。
				activity.animateBottomPanel(false);
			}
			// Release restarts the same timer whether or not the panel was shown again, so the
			// panel hides or fades again later.
			if (activity.isGridEnabled) {
				activity.mainHandler.removeCallbacks(activity.fadeBottomRunnable);
				activity.mainHandler.postDelayed(activity.fadeBottomRunnable, 2000);
			} else {
				activity.mainHandler.removeCallbacks(activity.hideBottomRunnable);
				activity.mainHandler.postDelayed(activity.hideBottomRunnable, 2000);
			}
		}

		// Returns false so the touched view still handles the event itself.
		return false;
	}
}
