/*
 * Lets the user toggle three camera image options, save, export and share, each backed by an
 * AppSettings flag. onCreate inflates the layout and initCheckBoxes loads each flag into its box
 * before attaching this activity as listener; onCheckedChanged then writes each change back and
 * logs an analytics event with an on or off parameter. Clicks cover the title-bar logo, which
 * closes the screen with a slide animation, and two reset views.
 */
package com.elrovio.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.elrovio.config.AppSettings;
import com.elrovio.effect.FlurryEventLogger;
import com.elrovio.pomelo.BaseActivity;
import com.elrovio.pomelo.R;
import com.elrovio.pomelo.widget.MaterialCheckBox;

public class CameraSettingActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private void initOptions() {
	}

	private void initFooter() {
	}

	/**
	 * Each box is checked from its stored flag before the listener is attached, so this initial
	 * setChecked does not fire onCheckedChanged, write the same value back or log a spurious
	 * event.
	 */
	private void initCheckBoxes() {
		MaterialCheckBox saveBox = findViewById(R.id.save_origin_image);
		boolean isSaveCameraImg = AppSettings.isSaveEnabled(this);
		saveBox.setChecked(isSaveCameraImg);
		saveBox.setOnCheckedChangeListener(this);
		MaterialCheckBox exportBox = findViewById(R.id.export_origin_image);
		boolean isExportCameraImg = AppSettings.isExportEnabled(this);
		exportBox.setChecked(isExportCameraImg);
		exportBox.setOnCheckedChangeListener(this);
		MaterialCheckBox shareBox = findViewById(R.id.share_origin_image);
		boolean isShareEnabled = AppSettings.isShareEnabled(this);
		shareBox.setChecked(isShareEnabled);
		shareBox.setOnCheckedChangeListener(this);
		findViewById(R.id.titlebar_logo).setOnClickListener(this);
		findViewById(R.id.reset_options_view).setOnClickListener(this);
		findViewById(R.id.reset_footer_view).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The stored flag is written first, then the matching logger call gets the flurry_param_on
		// or flurry_param_off string; for example, unchecking export stores false and logs the
		// export event with the off value.
		switch (buttonView.getId()) {
		case R.id.export_origin_image:
			AppSettings.setExportEnabled(this, isChecked);
			if (isChecked) {
				FlurryEventLogger.logExportEvent(this,
						CameraSettingActivity.this.getString(R.string.flurry_param_on));
			} else  {
				FlurryEventLogger.logExportEvent(this,
						CameraSettingActivity.this.getString(R.string.flurry_param_off));
			}
			
			break;
		case R.id.save_origin_image:
			AppSettings.setSaveEnabled(this, isChecked);
			if (isChecked) {
				FlurryEventLogger.logSaveEvent(this,
						CameraSettingActivity.this.getString(R.string.flurry_param_on));
			} else {
				FlurryEventLogger.logSaveEvent(this,
						CameraSettingActivity.this.getString(R.string.flurry_param_off));
			}
			break;
		case R.id.share_origin_image:
			AppSettings.setShareEnabled(this, isChecked);
			if (isChecked) {
				FlurryEventLogger.logShareEvent(this,
						CameraSettingActivity.this.getString(R.string.flurry_param_on));
			} else {
				FlurryEventLogger.logShareEvent(this,
						CameraSettingActivity.this.getString(R.string.flurry_param_off));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_logo:
			this.finish();
			// This class does not override finish, so the exit animation is set here right after
			// finishing.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			break;
		case R.id.reset_options_view:
			initOptions();
			break;
		case R.id.reset_footer_view:
			initFooter();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_setting_layout);
		initCheckBoxes();
	}
}
