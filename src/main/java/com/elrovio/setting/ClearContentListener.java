/*
 * OK handler for the empty-content dialog raised by SubmitClickListener: it closes the dialog,
 * empties the content field so any whitespace is removed, and puts focus back there for typing.
 */
package com.elrovio.setting;

import android.content.DialogInterface;

class ClearContentListener implements
DialogInterface.OnClickListener {
@Override
public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
	listener.activity.contentEdit.setText("");
	listener.activity.contentEdit.requestFocus();
}
SubmitClickListener listener;
ClearContentListener(SubmitClickListener listener) {
	this.listener = listener;
}
}
