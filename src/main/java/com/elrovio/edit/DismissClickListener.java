/*
 * Dialog button handler that closes the dialog it was clicked in; SaveDialogClickListener uses it
 * as the OK button of its notice.
 */
package com.elrovio.edit;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SaveDialogClickListener parent;

    DismissClickListener(SaveDialogClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
