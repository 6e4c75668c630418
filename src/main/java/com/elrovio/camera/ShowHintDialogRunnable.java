/*
 * Shows a hint dialog whose only action finishes the camera activity. The activity's
 * isErrorDialogShown flag blocks repeat runs while the dialog is up, and FinishDialogClickListener
 * clears that flag when the dialog is confirmed.
 */
package com.elrovio.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrovio.pomelo.widget.CustomDialog;

class ShowHintDialogRunnable implements Runnable {
	final CameraActivity activity;

	ShowHintDialogRunnable(CameraActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		// Show the hint dialog only once; confirming it closes the activity
		if (!activity.isErrorDialogShown) {
			// The flag is set before the dialog is built, so any later run does nothing until the
			// finish handler resets it.
			activity.isErrorDialogShown = true;
			final View contentView = LayoutInflater.from(activity).inflate(2130903101, null);
			CustomDialog dialog = new CustomDialog(activity, 2131165512);
			dialog.setContentView(contentView);
			// Tapping outside does not close this dialog.
			dialog.setCanceledOnTouchOutside(false);
			((TextView) dialog.findViewById(2131558456)).setText(2131099843);
			((TextView) dialog.findViewById(2131558695)).setText(2131099697);
			dialog.findViewById(2131558696).setVisibility(View.GONE);
			((TextView) dialog.findViewById(2131558693)).setTextColor(activity.getResources().getColor(2131492917));

			// The click handler receives this runnable, not the activity, and reaches the activity
			// through the runnable's field.
			dialog.findViewById(2131558692).setOnClickListener(new FinishDialogClickListener(this, dialog));
			dialog.show();
		}
	}
}
