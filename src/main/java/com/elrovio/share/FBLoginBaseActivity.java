package com.elrovio.share;

import android.os.Bundle;

import com.elrovio.pomelo.BaseActivity;
import com.facebook.Session;

/**
 * Base of the screens that sign in to Facebook. initSession keeps the screen's session callback;
 * loginFacebook opens the login, whose outcome reaches that callback.
 */
public class FBLoginBaseActivity extends BaseActivity {
	private Session.StatusCallback statusCallback;

	protected void initSession(Bundle savedInstanceState, Session.StatusCallback callback) {
		statusCallback = callback;
	}

	protected void loginFacebook() {
		Session.openActiveSession(this, true, statusCallback);
	}
}
