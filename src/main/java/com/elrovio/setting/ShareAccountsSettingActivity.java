/*
 * Account settings screen with one Facebook login toggle. onCreate passes sessionCallback to the
 * base class's initSession before the layout is set. It then fills the button text, background and
 * user name from the cached Facebook session. A click logs an analytics event, then either closes
 * an open session or starts a login when NetworkUtil reports type 1. Any other network type shows
 * an error dialog.
 */
package com.elrovio.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrovio.net.NetworkUtil;
import com.elrovio.share.FBLoginBaseActivity;
import com.elrovio.share.ShareConfig;
import com.elrovio.share.ShareErrorDialog;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.elrovio.pomelo.R;

public class ShareAccountsSettingActivity extends FBLoginBaseActivity implements View.OnClickListener{
	
	Button facebookButton;
	TextView facebookStatusView;
	
	/**
	 * Set only in toggleFacebookLogin, just before loginFacebook starts.
	 */
	boolean loginRequested = false;
	
	private Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);
	
	/**
	 * Applies one login state to the view: the user name shown (empty when logged out), the button
	 * text and the button background.
	 */
	final void updateLoginView(Button loginButton, int txtId , int loginBgId,
			TextView accountView , String username) {
		accountView.setText(username);
		loginButton.setText(txtId);
		loginButton.setBackgroundResource(loginBgId);
	}
	
	
	private void toggleFacebookLogin() {
		Session session = Session.openActiveSessionFromCache(this);
		// A null or closed cached session counts as logged out.
		boolean isOpen = session != null && !session.isClosed();
		if(isOpen) {
			// Closes the session and clears its stored token, then resets the view to the
			// logged-out state right away.
			session.closeAndClearTokenInformation();
			updateLoginView(facebookButton, R.string.login, R.drawable.btn_shareplatform_login, facebookStatusView, "");
		}
		else {
			
			int status = NetworkUtil.getNetworkType(getApplicationContext());
			// Only network type 1 goes on to log in. Any other value is passed to the error
			// dialog.
			if(status != 1) {
				ShareErrorDialog.showErrorDialog(this,status);
			}
			else {
				loginRequested = true;
				loginFacebook();
			}
		}
	}
	
	private void refreshLoginState() {
		Session session = Session.openActiveSessionFromCache(this);
		boolean isOpen = session != null && !session.isClosed();
		if(isOpen) {
			updateLoginView(facebookButton, R.string.logout, R.drawable.btn_shareplatform_logoff, facebookStatusView, ShareConfig.getFacebookUserName(this));
		}
		else {
			updateLoginView(facebookButton, R.string.login, R.drawable.btn_shareplatform_login, facebookStatusView, "");
		}
	}
	
	
	protected void initViews() {
		findViewById(R.id.btn_left).setOnClickListener(this);
		facebookButton = findViewById(R.id.btn_accountlogin_facebook);
		facebookButton.setOnClickListener(this);
		facebookStatusView = findViewById(R.id.tvw_account_facebook);
	}
	
	protected void refreshAccountState() {
		refreshLoginState();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_accountlogin_facebook:
			FlurryAgent.logEvent(getString(R.string.flurry_040201));
			toggleFacebookLogin();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView and refreshAccountState, so the session callback is in place
		// before the cached session is read.
		super.initSession(savedInstanceState, sessionCallback);
		setContentView(R.layout.share_account_login);
		initViews();
		refreshAccountState();
	}
}
