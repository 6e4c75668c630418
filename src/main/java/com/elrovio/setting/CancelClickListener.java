/*
 * Cancel handler for the leave dialog from FeedBackActivity.onBackPressed: it only closes the
 * dialog, keeping the user and their text on the feedback screen.
 */
package com.elrovio.setting;

import android.content.DialogInterface;

class CancelClickListener implements
DialogInterface.OnClickListener {
final FeedBackActivity activity;
CancelClickListener(FeedBackActivity aty) {
	activity = aty;
}
@Override
public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
}
}
