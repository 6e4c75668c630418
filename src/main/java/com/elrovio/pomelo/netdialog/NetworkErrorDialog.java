/*
 * Shows an alert that explains a connection error by its code and offers two buttons. Settings is
 * handled by SettingsClickListener and cancel by FinishClickListener, and both get the same
 * isFinish flag and activity, so either button may close the caller.
 */
package com.elrovio.pomelo.netdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.elrovio.pomelo.R;

public class NetworkErrorDialog{
	

	public static void showErrorDialog(Activity activity, int errorCode, boolean isFinish) {
		try {
			String message = activity.getString(com.elrovio.pomelo.R.string.dialog_message_connection);
			// Codes -5, -2, -3 and -4 each pick their own message, and any other code keeps the
			// general connection message. Every message gets the same suffix appended below.
			if (errorCode == -5){
				message = activity.getString(R.string.dialog_message_defaultconn);		
			} else if(errorCode == -2){
				message = activity.getString(com.elrovio.pomelo.R.string.connect_null);
			} else if(errorCode == -3){
				message = activity.getString(R.string.dialog_message_noconn);		
			} else if(errorCode == -4){
				message = activity.getString(com.elrovio.pomelo.R.string.connect_failure);
 			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message+activity.getString(R.string.dialog_message_doconn))
					.setPositiveButton(com.elrovio.pomelo.R.string.settings,
							new SettingsClickListener(isFinish, activity, errorCode));// 设置网络
			builder.setNegativeButton(com.elrovio.pomelo.R.string.cancel,
					new FinishClickListener(isFinish, activity));// 取消
			TextView title = new TextView(activity);
			title.setText(R.string.dialog_title_tips);
			title.setTextSize(20);
			title.setTextColor(Color.WHITE);
			title.setGravity(Gravity.CENTER);
			builder.setCustomTitle(title);
			builder.create().show();
		} catch (Exception e) {
			// An Exception thrown while building or showing the dialog is printed and swallowed,
			// so the caller goes on as if the dialog had been shown.
			e.printStackTrace();
		}
	}

	

}
