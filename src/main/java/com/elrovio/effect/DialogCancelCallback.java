/*
 * Receives the dialog when an AsyncDialogTask's progress dialog is cancelled.
 */
package com.elrovio.effect;

import android.content.DialogInterface;

public interface DialogCancelCallback {
	public void onDialogCancel(DialogInterface dialog);
}
