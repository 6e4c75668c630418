/*
 * Forwards a cancel of AsyncDialogTask's dialog to that task's callback.
 */
package com.elrovio.effect;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final AsyncDialogTask owner;

	DialogCancelListener(AsyncDialogTask asyncDialogTask) {
		owner =asyncDialogTask;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// The callback is read at cancel time, so one set after start still receives the cancel;
		// with none set, the cancel is ignored.
		if(owner.listener!=null)
			owner.listener.onDialogCancel(dialog);
	}

}
