/*
 * Turns zoom slider progress into a camera zoom level and keeps the bottom controls' auto-hide
 * timer running while the user zooms; start and stop events are ignored.
 */
package com.elrovio.camera;

import com.elrovio.utils.ToastUtil;

class ZoomListener implements OnCameraZoomSeekBarListener {
	final CameraActivity activity;

	ZoomListener(CameraActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onZoomStart(CameraZoomSeekBar cameraZoomSeekBar) {

	}

	@Override
	public void onZoomProgress(CameraZoomSeekBar cameraZoomSeekBar, int progress) {
		if (activity.cameraHolder.isOpened() && activity.cameraHolder.isZoomSupported()) {
			// Progress is read as a fraction of 100, matching the slider's default max; progress
			// 50 with a max zoom of 30 gives zoom 15, truncated toward zero.
			float per = progress / 100f;
			try {
				int z = (int) (per * activity.cameraHolder.getMaxZoom());
				activity.cameraHolder.setZoom(z);
			} catch (Exception e) {
				// A failing setZoom is printed and reported with a toast instead of passing up
				// into the touch handling.
				e.printStackTrace();
				ToastUtil.showToast(activity.getBaseContext(), 2131099698);
			}
			// Reached only when the camera is open and supports zoom, whether or not setZoom
			// succeeded.
			activity.scheduleAutoHide();
		}
	}

	@Override
	public void onZoomStop(CameraZoomSeekBar cameraZoomSeekBar) {

	}
}
