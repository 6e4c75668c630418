/*
 * Click handler that only dismisses the CustomDialog it was created with; the click changes
 * nothing else on the save-and-share screen.
 */
package com.elrovio.share;

import android.view.View;

import com.elrovio.pomelo.widget.CustomDialog;

class CloseDialogClickListener implements View.OnClickListener {
    final SaveAndShareActivity activity;
    final CustomDialog dialog;
    CloseDialogClickListener(SaveAndShareActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
