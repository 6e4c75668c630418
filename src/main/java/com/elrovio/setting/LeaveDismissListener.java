/*
 * Cancel handler for BackClickListener's leave dialog; it only closes the dialog, so the feedback
 * screen and its text stay.
 */
package com.elrovio.setting;

import android.content.DialogInterface;

class LeaveDismissListener implements DialogInterface.OnClickListener {
	final BackClickListener listener;
	
	LeaveDismissListener(BackClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
