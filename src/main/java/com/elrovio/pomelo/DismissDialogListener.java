/*
 * Click listener that dismisses the CustomDialog passed in, whichever view was clicked. It also
 * keeps the MainActivity it was created with.
 */
package com.elrovio.pomelo;

import android.view.View;

import com.elrovio.pomelo.widget.CustomDialog;

class DismissDialogListener implements android.view.View.OnClickListener {
	final MainActivity activity;
	final CustomDialog dialog;

	DismissDialogListener(MainActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
