/*
 * Calls initPurchaseHelper on EditActivity for every click. The pressed button is not checked, so
 * each button this listener is attached to behaves the same.
 */
package com.elrovio.edit;

import android.content.DialogInterface;

class EditDialogClickListener implements DialogInterface.OnClickListener {

    final EditActivity activity;

    EditDialogClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.initPurchaseHelper();
    }
}
