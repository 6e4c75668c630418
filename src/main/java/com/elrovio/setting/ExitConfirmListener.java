/*
 * OK handler for the leave dialog from FeedBackActivity.onBackPressed: it closes the dialog, then
 * finishes the activity, which plays the slide-out animation from its finish override.
 */
package com.elrovio.setting;

import android.content.DialogInterface;

class ExitConfirmListener implements
DialogInterface.OnClickListener {
final FeedBackActivity activity;

ExitConfirmListener(FeedBackActivity aty) {
	activity = aty;
}
@Override
public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
	activity.finish();
}
}
