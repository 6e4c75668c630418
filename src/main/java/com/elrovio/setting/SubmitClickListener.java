/*
 * Submits the feedback form: under a submitting guard it reads both fields, checks network,
 * content and contact in that order, and on success shows a progress dialog and posts the form
 * fields asynchronously to the activity's feedback URL. Each failed check shows a dialog and
 * returns early; SubmitResponseCallback reports the result to the activity's handler.
 */
package com.elrovio.setting;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.elrovio.net.NetManager;
import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.R;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.common.ProgressDialogs;
import com.elrovio.share.ShareErrorDialog;
import com.elrovio.utils.AppInfo;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

class SubmitClickListener implements View.OnClickListener {
final FeedBackActivity activity;

SubmitClickListener(FeedBackActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	// A second tap while submitting is set returns at once, before the try, so it also skips the
	// finally message.
	if (!activity.submitting) {
		activity.submitting = true;
	} else {
		return;
	}
	try {
		activity.content = activity.contentEdit.getText().toString();
		activity.contact = activity.contactEdit.getText().toString();
		int netType = NetworkUtil.getNetworkType(activity);
		// Network types 1 and -5 both proceed; any other value goes to ShareErrorDialog.
		if (netType != 1 && netType != -5) {
			ShareErrorDialog.showErrorDialog(activity, netType);
			return;
		}
		// Content is trimmed here, so whitespace-only text is refused; the dialog's OK clears the
		// field through ClearContentListener.
		if (activity.content == null || activity.content.trim().equalsIgnoreCase("")) {
			AppInstallChecker.showConfirmDialog(activity, null, activity.getString(R.string.fb_content), null, null, activity.getString(R.string.ok), new ClearContentListener(this), null, 0);
			return;
		}
		if (TextUtils.isEmpty(activity.contact)) {
			AppInstallChecker.showConfirmDialog(activity, null, activity.getString(R.string.no_feedback), null, null, activity.getString(R.string.ok), new FocusContactListener(this), null, 0);
			return;
		}
		FlurryAgent.logEvent(activity.getString(R.string.flurry_event_submit));
		activity.progressDialog = ProgressDialogs.createProgressDialog(activity, activity.getString(R.string.fb_submitting), true);
		activity.progressDialog.show();
		String versionInfo = AppInfo.getAppPackage(activity.getApplicationContext()) + "." + AppInfo.getAppVersion(activity.getApplicationContext());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("soft", "pomelo_android");
		// Operators are appended only when non-empty: package p, version 1.2, network Op and SIM
		// 123 give p.1.2-Op-123, and with no SIM p.1.2-Op.
		versionInfo = !TextUtils.isEmpty(activity.networkOperator) ? versionInfo + "-" + activity.networkOperator : versionInfo;
		versionInfo = !TextUtils.isEmpty(activity.simOperator) ? versionInfo + "-" + activity.simOperator : versionInfo;
		params.put("version", versionInfo);
		String hardwareInfo = Build.MANUFACTURER + "_" + Build.MODEL;
		params.put("hardware", hardwareInfo);
		params.put("content", activity.content);
		String systemInfo = Build.VERSION.RELEASE;
		params.put("os", systemInfo);
		params.put("contact", activity.contact);
		NetManager.getInstance().postAsync(activity.feedbackUrl, params, null, new SubmitResponseCallback(this));
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		// Runs on every path that entered the try, early returns included, and sends message 0,
		// which FeedBackHandler handles only by clearing submitting.
		activity.handler.sendEmptyMessage(0);
	}
}
}
