/*
 * Broadcast receiver that finishes the BaseCloseActivity it was built with, but only when it
 * receives BaseCloseActivity.CLOSE_ACTIVITY_ACTION; other actions are ignored.
 */
package com.elrovio.pomelo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseActivityReceiver extends BroadcastReceiver {

	final BaseCloseActivity activity;

	CloseActivityReceiver(BaseCloseActivity baseCloseActivity) {
		activity = baseCloseActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BaseCloseActivity.CLOSE_ACTIVITY_ACTION.equals(intent.getAction()))
			activity.finish();
	}
}
