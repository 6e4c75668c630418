/*
 * Applies a seek bar's position as the live filter's alpha, and saves that value when the user
 * lets go of the bar.
 */
package com.elrovio.camera;

import android.widget.SeekBar;

import com.elrovio.config.AppSettings;
import com.renvozo.realtime.filter.FilterParamater;

class CameraSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final CameraActivity activity;

	CameraSeekBarListener(CameraActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		FilterParamater fp = new FilterParamater();
		// Maps progress to the range 0 to 1, so 75 becomes 0.75; this runs on every change,
		// including changes set from code, because fromUser is not checked.
		fp.alpha = progress / 100.0f;
		// gpuImage may not exist yet, so any change made before it is created is dropped.
		if (activity.gpuImage != null) {
			activity.gpuImage.a(fp);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saves once per drag, keyed by the current filter index as text, with the value stored as
		// a float string such as "0.75".
		AppSettings.saveFilterValue(activity, String.valueOf(activity.filterIndex), String.valueOf(seekBar.getProgress() / 100.0f));
	}
}
