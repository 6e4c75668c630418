/*
 * OK handler for the leave dialog from BackClickListener: it closes the dialog, finishes the
 * feedback activity and logs the same leave event as the direct-exit path.
 */
package com.elrovio.setting;

import android.content.DialogInterface;

import com.elrovio.pomelo.R;
import com.flurry.android.FlurryAgent;

class LeaveConfirmListener implements DialogInterface.OnClickListener {
	final BackClickListener listener;
	
	LeaveConfirmListener(BackClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.activity.finish();
		FlurryAgent.logEvent(listener.activity.getString(R.string.flurry_event_leave));
	}
}
