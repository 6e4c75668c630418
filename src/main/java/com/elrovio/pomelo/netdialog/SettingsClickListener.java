/*
 * Handles the settings button of the network error dialog: it optionally finishes the activity,
 * then opens a system settings screen chosen by error code and API level.
 */
package com.elrovio.pomelo.netdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

/**
 * 设置网络
 * 
 */
final class SettingsClickListener implements DialogInterface.OnClickListener {

	final boolean isFinish;
	
	final Activity activity;
	
	final int errorCode;

	SettingsClickListener(boolean isFinish, final Activity activity, final int errorCode) {
		this.isFinish = isFinish;
		this.activity = activity;
		this.errorCode = errorCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (isFinish) {
			activity.finish();
		}
		
		// Code -5 opens the APN screen and returns. Other codes open the wireless screen on API 10
		// and below and the general settings screen above that.
		if (errorCode == -5){
			activity.startActivityForResult(new Intent(
				android.provider.Settings.ACTION_APN_SETTINGS), 0);
			return;
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			activity.startActivityForResult(new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
		} else {
			activity.startActivityForResult(
					new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
		}

	}
}
