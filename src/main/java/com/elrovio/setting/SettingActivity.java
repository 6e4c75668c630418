/*
 * Main settings screen: rows whose clicks open the about page, feedback, sharing, an update check,
 * camera options, ad removal and a web page, plus a checkbox for going straight to the camera.
 * Every click goes through onClick, which fills a one-entry map naming the row and logs it as one
 * analytics event at the end. onResume starts a background load into the storage directory when
 * the network type is 1, and the remove-ads row sets up a billing helper that onDestroy disposes.
 */
package com.elrovio.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.config.DeviceUtils;
import com.elrovio.download.UpdateChecker;
import com.elrovio.download.UpdatePrefs;
import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.BaseActivity;
import com.elrovio.pomelo.R;
import com.elrovio.pomelo.WebActivity;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.pomelo.widget.MaterialCheckBox;
import com.elrovio.share.ShareErrorDialog;
import com.elrovio.utils.AppInfo;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static final int fallbackRequestCode = 100;
	public static final int requestCode = 101;
	ImageView webIcon;
	AdverInfoLoader loadTask;
	String webUrl;
	Dialog loadingDialog = null;
	private ImageView newBadge;
	private RelativeLayout checkUpdateLayout;
	private SharePopup popupMenu;
	private DialogInterface.OnClickListener dialogClickListener = null;
	/**
	 * Created on each tap of the remove-ads row in initBilling and released in onDestroy; null
	 * until then.
	 */
	com.renvozo.android.trivialdrivesample.util.IabHelper billingHelper;

	protected void initViews() {
		checkUpdateLayout = findViewById(R.id.check_update_layout);
		MaterialCheckBox checkBox = findViewById(R.id.goto_camera_checkbox);
		// The box is set from the stored value before this activity becomes its listener, so
		// loading it does not log an event.
		checkBox.setChecked(AppConfig.isGoToCamera(this));
		checkBox.setOnCheckedChangeListener(this);

		newBadge = findViewById(R.id.titlebar_new_logo);
		// The new-version badge is only ever shown here, when the stored flag for the current
		// language code is set; otherwise it keeps the layout's visibility.
		if (UpdatePrefs.getSettingFlag(this,
				LanguageHelper.getLanguageCode(this))) {
			newBadge.setVisibility(View.VISIBLE);
		}
		TextView connectionText = findViewById(R.id.app_connection_label);
		connectionText.setText(getNetworkLabel());
		findViewById(R.id.setting_back).setOnClickListener(this);
		findViewById(R.id.about_item).setOnClickListener(this);
		findViewById(R.id.write_feedback_layout).setOnClickListener(this);
		findViewById(R.id.feedback_layout).setOnClickListener(this);
		findViewById(R.id.share_layout).setOnClickListener(this);
		findViewById(R.id.customer_layout).setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		findViewById(R.id.setting_reset_view).setOnClickListener(this);
		// The customer_line view is hidden for mainland China and shown elsewhere, where the
		// customer row also gets this listener.
		if (LanguageHelper.isMainlandChina()) {
			findViewById(R.id.customer_line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.customer_line).setVisibility(View.VISIBLE);
			findViewById(R.id.customer_layout).setOnClickListener(this);
		}
		webIcon = findViewById(R.id.webicon);
		webIcon.setOnClickListener(this);

		// The remove-ads entry appears only when AppConfig.isPomeloPackage holds and the region is
		// not mainland China; otherwise it keeps the layout's visibility and gets no listener.
		if (AppConfig.isPomeloPackage(this)
				&& (!LanguageHelper.isMainlandChina())) {
			findViewById(R.id.removeads_frame).setVisibility(View.VISIBLE);
			findViewById(R.id.removeads_layout).setOnClickListener(this);
		}
	}

	/**
	 * Shared by the about, feedback and email paths; each overwrites it before starting an
	 * activity.
	 */
	private Intent intent;

	public void refreshLabel() {
		TextView connectionText = findViewById(R.id.app_connection_label);
		connectionText.setText(getNetworkLabel());
	}

	/**
	 * Builds the label from the connection type: the DeviceUtils label for that type, the
	 * app_connection string, and a type name in parentheses. Types 0, 2, 3 and 4 pair with
	 * type_wifi, type_2g, type_3g and type_4g; any other value uses label index 1 with
	 * type_unknown. For type 3 the text is getConnectionLabel(this, 3) + app_connection + "(" +
	 * type_3g + ")".
	 */
	private String getNetworkLabel() {
		String text;
		switch (DeviceUtils.getConnectionType(this)) {
		case 0:
			text = DeviceUtils.getConnectionLabel(this, 0)
					+ getString(R.string.app_connection)
					+ "("
					+ getString(R.string.type_wifi) + ")";
			break;
		case 2:
			text = DeviceUtils.getConnectionLabel(this, 2)
					+ getString(R.string.app_connection)
					+ "("
					+ getString(R.string.type_2g) + ")";
			break;
		case 3:
			text = DeviceUtils.getConnectionLabel(this, 3)
					+ getString(R.string.app_connection)
					+ "("
					+ getString(R.string.type_3g) + ")";
			break;
		case 4:
			text = DeviceUtils.getConnectionLabel(this, 4)
					+ getString(R.string.app_connection)
					+ "("
					+ getString(R.string.type_4g) + ")";
			break;
		default:
			text = DeviceUtils.getConnectionLabel(this, 1)
					+ getString(R.string.app_connection)
					+ "("
					+ getString(R.string.type_unknown) + ")";
			break;
		}
		return text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		initViews();
		// Both helpers hold this activity; the dialog listener is the OK action of the feedback
		// dialog shown outside mainland China.
		this.popupMenu = new SharePopup(this);
		dialogClickListener = new DialogClickListener(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the back row, plays the left slide animation instead of the
		// default.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.goto_camera_checkbox:
			AppConfig.setGoToCamera(SettingActivity.this, isChecked);
			Map<String, String> map = new HashMap<String, String>();
			if (isChecked) {
				map.put(getString(R.string.flurry_parm_setting), getString(R.string.flurry_value_goto_camera_on));
			} else {
				map.put(getString(R.string.flurry_parm_setting), getString(R.string.flurry_value_goto_camera_off));
			}
			FlurryAgent.logEvent(getString(R.string.flurry_event_setting), map);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// One map per click; each handled row puts a single entry keyed by flurry_parm_setting,
		// and the event logged after the switch carries it. The back row and unknown ids leave it
		// empty, so the event is still logged but without parameters.
		Map<String, String> map = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.setting_back:
			FlurryAgent.logEvent(getString(R.string.flurry_event_settings));
			finish();
			break;
		// 关于我们
		case R.id.about_item:
			FlurryAgent.logEvent(getString(R.string.flurry_event_aboutme));
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			map.put(getString(R.string.flurry_parm_setting),
					getString(R.string.flurry_value_aboutme));
			break;
		// If opening the customer URL throws, for example when no app can view it, a hint toast is
		// shown; the analytics entry is added either way.
		case R.id.customer_layout:
			try {
				Uri uri = Uri.parse(getString(R.string.vk_url));
				Intent contactUs = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(contactUs);
				FlurryAgent.logEvent(getString(R.string.flurry_event_customer_service));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(this, R.string.vk_go_hint);
			}
			map.put(getString(R.string.flurry_parm_setting),
					getString(R.string.flurry_value_customer_service));
			break;
		// Same pattern as the customer row, but a failure shows an error toast with the
		// enable_sdcard string.
		case R.id.feedback_layout:
			try {
				Uri uri = Uri.parse(getString(R.string.feedback_url));
				Intent feedback = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(feedback);
				FlurryAgent.logEvent(getString(R.string.flurry_event_feedback));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showErrorToast(this, R.string.enable_sdcard);
			}
			map.put(getString(R.string.flurry_parm_setting),
					getString(R.string.flurry_value_feedback));
			break;
		case R.id.write_feedback_layout:
			FlurryAgent.logEvent(getString(R.string.flurry_event_write_feedback));
			// Mainland China opens the in-app feedback form; other regions get a confirm dialog
			// whose OK runs dialogClickListener and whose cancel has no listener.
			boolean isMainlandChina = LanguageHelper.isMainlandChina();
			if (isMainlandChina) {
				intent = new Intent(this, FeedBackActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			} else {
				AppInstallChecker.showConfirmDialog(this, getString(R.string.feedback_title), getString(R.string.feedback_content), getString(R.string.feedback_cancel),
						null, getString(R.string.feedback_ok), dialogClickListener, null, R.drawable.ic_launcher);
			}
			map.put(getString(R.string.flurry_parm_setting),
					getString(R.string.flurry_value_write_feedback));
			break;
		case R.id.share_layout:
			popupMenu.showPopup(findViewById(R.id.app_connection_label));
			map.put(getString(R.string.flurry_parm_setting),
					getString(R.string.flurry_value_share));
			break;
		case R.id.check_update_layout:
			FlurryAgent.logEvent(getString(R.string.flurry_event_updatedialog));
			checkUpdate();
			map.put(getString(R.string.flurry_parm_setting),
					getString(R.string.flurry_value_newbadge));
			break;
		// 重置选项
		case R.id.setting_reset_view:
			startActivity(new Intent(this, CameraSettingActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			map.put(getString(R.string.flurry_parm_setting), getString(R.string.flurry_value_setting_reset));
			break;
		case R.id.removeads_layout:
			initBilling();
			map.put(getString(R.string.flurry_parm_setting), getString(R.string.flurry_value_removeads));
			break;
		case R.id.webicon:
			Intent webIntent = new Intent();
			// The url extra carries webUrl as it stands at click time; this class never assigns
			// it, so it stays null unless other code in the package sets it.
			webIntent.setClass(SettingActivity.this, WebActivity.class);
			webIntent.putExtra("url", webUrl);
			startActivity(webIntent);
			map.put(getString(R.string.flurry_parm_setting),
					getString(R.string.flurry_value_webicon));
			break;
		default:
			break;
		}
		FlurryAgent.logEvent(getString(R.string.flurry_event_setting), map);
	}

	/**
	 * Update checks run only when NetworkUtil reports type 1; any other type goes to
	 * ShareErrorDialog with that value. Otherwise a spinner dialog that outside touches cannot
	 * close is shown, and UpdateChecker queries the update URL for the current language
	 * asynchronously, handing the activity and dialog to ProgressCallback.
	 */
	@SuppressLint("ResourceAsColor")
	private void checkUpdate() {
		int netType = NetworkUtil.getNetworkType(this.getApplicationContext());
		if (netType != 1) {
			ShareErrorDialog.showErrorDialog(this, netType);
		} else {
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(this.getString(R.string.check_update));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
			// The message view is looked up after show because the dialog's content view is only
			// built once it is shown; before that the lookup returns null.
			TextView messageView = dialog
					.findViewById(android.R.id.message);
			messageView.setTextColor(getResources().getColor(
					android.R.color.white));
			UpdateChecker updateChecker = new UpdateChecker();
			updateChecker.checkUpdateAsync(this, getString(R.string.update_url),
					LanguageHelper.getLanguageCode(this),
					new ProgressCallback(this, dialog));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * Makes sure the storage directory exists, then only for network type 1 replaces loadTask with
	 * a new AdverInfoLoader and hands LoadAdverPicRunnable with that directory to
	 * ThreadUtil.execute. Runs on every resume, so returning from another screen starts a new
	 * load.
	 */
	private void loadData() {
		String cacheDir = StoragePaths.getStorageDir();
		FileUtil.ensureDir(cacheDir);
		int netType = NetworkUtil.getNetworkType(this);
		if (1 == netType) {
			loadTask = new AdverInfoLoader();
			ThreadUtil.execute(new LoadAdverPicRunnable(this, cacheDir));
		}
	}

	/**
	 * Both are no-ops while loadingDialog is null, its initial value, and each checks isShowing so
	 * repeated calls neither show twice nor dismiss a closed dialog.
	 */
	final void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dispose errors are only logged, and the field is cleared in every case.
		if (billingHelper != null) {
			try {
				billingHelper.dispose();
			} catch (Exception e) {
				Log.d("lz billing", "mHelper.dispose() Exception: " + e.toString());
			}
		}
		billingHelper = null;
	}

	/**
	 * Opens an email composer addressed to the feedback address, with a body built from the format
	 * string followed by labelled device, OS and app version text. If no app handles the mailto
	 * intent, startActivity throws ActivityNotFoundException and the in-app FeedBackActivity opens
	 * instead with the same slide animation.
	 */
	final void sendFeedbackEmail() {
		try {
			String appPackage = AppInfo
					.getAppPackage(this.getApplicationContext());
			String versionName = AppInfo
					.getAppVersion(this.getApplicationContext());
			// Package and version name joined by a dot, e.g. package p and version 1.2 give p.1.2.
			String version = appPackage + "." + versionName;

			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String simOperator = tm.getSimOperator();
			String networkOperator = tm.getNetworkOperatorName();
			// Device text is manufacturer_model with operators in parentheses: network Op and SIM
			// 123 give Maker_Model(Op-123), only SIM 123 gives Maker_Model(-123), only network Op
			// gives Maker_Model(Op-), and both empty add nothing.
			String info = Build.MANUFACTURER + "_" + Build.MODEL;
			if (!TextUtils.isEmpty(networkOperator + simOperator)) {
				info += "(";
			}
			if (!TextUtils.isEmpty(networkOperator)) {
				info += networkOperator;
			}
			if (!TextUtils.isEmpty(networkOperator)
					|| !TextUtils.isEmpty(simOperator)) {
				info += "-";
			}
			if (!TextUtils.isEmpty(simOperator)) {
				info += simOperator;
			}
			if (!TextUtils.isEmpty(networkOperator + simOperator)) {
				info += ")";
			}
			String os = android.os.Build.VERSION.RELEASE;

			Resources resources = getResources();
			String toEmail = resources.getString(R.string.feedback_email);
			String subject = resources.getString(R.string.feedback_subject);
			String contentFormat = resources
					.getString(R.string.feedback_content_format);
			String deviceLabel = resources.getString(R.string.feedback_junit);
			String osText = resources.getString(R.string.feedback_os);
			String appVersionString = resources
					.getString(R.string.feedback_app_version);
			String mark = resources.getString(R.string.feedback_mark);
			// Plain concatenation with no separators added here, so any spacing or line breaks
			// must come from the string resources.
			String content = contentFormat + deviceLabel + info + osText + os
					+ appVersionString + version + mark;

			intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("mailto:")); // "mailto" scheme means only email
											// application can handle this
											// intent.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { toEmail });
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, content);
			startActivity(intent);
			SettingActivity.this.overridePendingTransition(
					R.anim.slide_right_in, R.anim.slide_left_out);
		} catch (ActivityNotFoundException exception) {
			intent = new Intent(SettingActivity.this,
					FeedBackActivity.class);
			startActivity(intent);
			SettingActivity.this.overridePendingTransition(
					R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	/**
	 * Builds a new billing helper from the billing_key resource and starts its setup with a
	 * PurchaseListener bound to this activity. Any exception while constructing it or starting
	 * setup is logged and shown as a toast saying the purchase did not start.
	 */
	private void initBilling() {
		String key = getString(R.string.billing_key);
		try {
			billingHelper = new com.renvozo.android.trivialdrivesample.util.IabHelper(SettingActivity.this, key);
			billingHelper.startSetup(new PurchaseListener(this));
		} catch (Exception e) {
			Log.d("lz billing", "resetFilterBilling Exception");
			ToastUtil.showToast(this, R.string.billing_purchase_did_not_start_error);
			e.printStackTrace();
		}
	}

	com.renvozo.android.trivialdrivesample.util.IabHelper.QueryInventoryFinishedListener billingListener = new InventoryListener(this);
}
