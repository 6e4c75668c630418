/*
 * Handles the hint dialog's confirm click by closing the dialog and then finishing the camera
 * activity.
 */
package com.elrovio.camera;

import android.view.View;

import com.elrovio.pomelo.widget.CustomDialog;

class FinishDialogClickListener implements View.OnClickListener {
	final ShowHintDialogRunnable owner;

	final CustomDialog dialog;

	FinishDialogClickListener(ShowHintDialogRunnable showHintDialogRunnable, CustomDialog mDialog) {
		owner = showHintDialogRunnable;
		dialog = mDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.activity.finish();
		// Clearing the flag lets ShowHintDialogRunnable build the dialog again if it runs later.
		owner.activity.isErrorDialogShown = false;
	}
}
