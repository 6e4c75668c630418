package com.elrovio.pomelo;

import android.view.View;

import com.elrovio.widget.CommonDialog;

class DismissDialogListener implements android.view.View.OnClickListener {
	final MainActivity activity;
	final CommonDialog dialog;

	DismissDialogListener(MainActivity mainactivity, CommonDialog commondialog) {
		activity = mainactivity;
		dialog = commondialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
