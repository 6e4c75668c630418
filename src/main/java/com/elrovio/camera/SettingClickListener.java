/*
 * Click handler that opens SettingActivity from a dialog, then dismisses the dialog and finishes
 * the camera activity.
 */
package com.elrovio.camera;

import android.content.Intent;
import android.view.View;

import com.elrovio.setting.SettingActivity;
import com.elrovio.pomelo.widget.CustomDialog;

class SettingClickListener implements View.OnClickListener {
	final CameraActivity activity;

	final CustomDialog dialog;

	SettingClickListener(CameraActivity mainActivity,CustomDialog mDialog) {
		activity = mainActivity;
		dialog=mDialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,SettingActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
		// The settings screen is started before finishing, so the user lands on it.
		activity.finish();
	}
}
