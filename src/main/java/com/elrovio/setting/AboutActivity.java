/*
 * Shows the app's version name from the package manager and closes when the title-bar logo is
 * tapped. onCreate inflates the layout, then finds views, attaches the listener and fills in the
 * version, in that order, because each step uses what the one before it set up.
 */
package com.elrovio.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrovio.pomelo.BaseActivity;
import com.elrovio.pomelo.R;

public class AboutActivity extends BaseActivity implements
		View.OnClickListener {
	private View logoView;
	private TextView versionText;

	protected void initViews() {
		logoView = findViewById(R.id.titlebar_logo);
		versionText = findViewById(R.id.setting_version);
	}

	protected void bindListeners() {
		logoView.setOnClickListener(this);
	}

	protected void showVersion() {
		PackageManager manager = getPackageManager();
		try {
			// Looks up this app's own package with no extra flags; if the lookup throws, the empty
			// catch leaves the version text as the layout gave it.
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			versionText.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_logo:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		initViews();
		bindListeners();
		showVersion();
	}
}
