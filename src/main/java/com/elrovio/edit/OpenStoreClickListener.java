/*
 * Dialog handler for the store button of the missing-Instagram notice. It dismisses the dialog and
 * opens the Instagram store page in WebActivity, reaching the edit activity through its parent
 * listener.
 */
package com.elrovio.edit;

import android.content.DialogInterface;
import android.content.Intent;

import com.elrovio.pomelo.WebActivity;

class OpenStoreClickListener implements DialogInterface.OnClickListener {
    final SaveDialogClickListener parent;

    OpenStoreClickListener(SaveDialogClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(parent.activity, WebActivity.class);
        intent.putExtra("url", "https://play.google.com/store/apps/details?id=com.instagram.android");
        parent.activity.startActivity(intent);
    }
}
