/*
 * Click handler that dismisses the dialog it was given and does nothing else; the activity stays
 * open.
 */
package com.elrovio.camera;

import android.view.View;

import com.elrovio.pomelo.widget.CustomDialog;

class DialogDismissListener implements View.OnClickListener {
	final CameraActivity activity;

	final CustomDialog dialog;

	DialogDismissListener(CameraActivity mainActivity, CustomDialog mDialog) {
		activity = mainActivity;
		dialog = mDialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();
	}
}
