/*
 * Turns submit outcomes into UI changes: 4 closes any showing progress dialog and finishes, 3
 * shows a failure toast and closes the dialog. Every message, including the 0 from
 * SubmitClickListener's finally block, then clears the submitting flag.
 */
package com.elrovio.setting;

import android.os.Handler;
import android.os.Message;

import com.elrovio.pomelo.R;
import com.elrovio.utils.ToastUtil;

class FeedBackHandler extends Handler {
final FeedBackActivity activity;

FeedBackHandler(FeedBackActivity aty) {
	activity = aty;
}

@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	switch (msg.what) {
	case 4:
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.finish();
		break;
	case 3:
		ToastUtil.showToast(activity, R.string.fb_submit_failed);
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		break;
	default:
		break;
	}
	activity.submitting = false;
}
}
