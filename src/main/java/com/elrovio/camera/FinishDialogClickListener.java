package com.elrovio.camera;

import android.view.View;

import com.elrovio.widget.CommonDialog;

class FinishDialogClickListener implements View.OnClickListener {
	final ShowHintDialogRunnable owner;

	final CommonDialog dialog;

	FinishDialogClickListener(ShowHintDialogRunnable showHintDialogRunnable, CommonDialog mDialog) {
		owner = showHintDialogRunnable;
		dialog = mDialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before finish(). The flag is then reset so that a later post can
		// show the dialog again.
		dialog.dismiss();
		owner.activity.finish();
		owner.activity.isTimerMode = false;
	}
}
