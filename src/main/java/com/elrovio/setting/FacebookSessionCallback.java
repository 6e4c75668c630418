package com.elrovio.setting;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Session changes of the Facebook login. Only a login this screen asked for is acted on: the
 * request is cleared and the button shows the new state.
 */
class FacebookSessionCallback implements Session.StatusCallback {
	final ShareAccountsSettingActivity activity;

	FacebookSessionCallback(ShareAccountsSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if (activity.loginRequested) {
			activity.loginRequested = false;
			activity.refreshAccountState();
		}
	}
}
