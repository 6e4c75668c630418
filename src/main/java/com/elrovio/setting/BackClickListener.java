/*
 * Handles the feedback screen's close button: it copies both text fields into the activity, then
 * asks before leaving if the content field has any text, or leaves at once and logs the leave
 * event if it is empty.
 */
package com.elrovio.setting;

import android.view.View;

import com.elrovio.pomelo.R;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.flurry.android.FlurryAgent;

class BackClickListener implements View.OnClickListener {
	final FeedBackActivity activity;
	
	BackClickListener(FeedBackActivity aty) {
		activity = aty;
	}

	@Override
	public void onClick(View v) {
		activity.content = activity.contentEdit.getText().toString();
		activity.contact = activity.contactEdit.getText().toString();
		// Whitespace-only text counts as content here because it is not trimmed. Cancel comes
		// first with LeaveDismissListener and OK second with LeaveConfirmListener, the reverse of
		// the button order in onBackPressed.
		if (activity.content != null && !activity.content.equalsIgnoreCase("")) {
			AppInstallChecker.showConfirmDialog(activity,
					null, activity.getString(R.string.leave_content), activity.getString(R.string.cancel),
					new LeaveDismissListener(this), activity.getString(R.string.ok),
					new LeaveConfirmListener(this), null, 0);
		} else {
			activity.finish();
			FlurryAgent.logEvent(activity.getString(R.string.flurry_event_leave));
		}
	}
}
