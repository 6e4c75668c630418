/*
 * OK handler for the missing-contact dialog from SubmitClickListener; it moves focus to the
 * contact field so the user can fill it in before submitting again.
 */
package com.elrovio.setting;

import android.content.DialogInterface;

class FocusContactListener implements
DialogInterface.OnClickListener {
SubmitClickListener listener;
FocusContactListener(SubmitClickListener listener) {
	this.listener = listener;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	listener.activity.contactEdit.requestFocus();
}
}
