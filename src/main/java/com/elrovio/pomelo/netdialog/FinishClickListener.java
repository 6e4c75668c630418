/*
 * Handles the cancel button of the network error dialog. On click it finishes the captured
 * activity only when built with isFinish true; otherwise the button just closes the dialog.
 */
package com.elrovio.pomelo.netdialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 网络错误弹框取消按钮
 * 
 */
final class FinishClickListener implements DialogInterface.OnClickListener {

	final boolean isFinish;

	final Activity activity;

	FinishClickListener(boolean isFinish,final Activity activity) {
		this.isFinish = isFinish;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (isFinish) {
			activity.finish();
		}
	}
}
