package com.elrovio.camera;

import android.view.View;

import com.elrovio.widget.CommonDialog;

/**
 * Click handler that only dismisses the dialog.
 */
class DialogDismissListener implements View.OnClickListener {
	final CameraActivity activity;

	final CommonDialog dialog;

	DialogDismissListener(CameraActivity mainActivity, CommonDialog mDialog) {
		activity = mainActivity;
		dialog = mDialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();
	}
}
