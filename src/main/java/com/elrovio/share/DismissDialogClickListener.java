package com.elrovio.share;

import android.view.View;

import com.elrovio.widget.CommonDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final SaveAndShareActivity activity;
    final CommonDialog dialog;
    DismissDialogClickListener(SaveAndShareActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Only dismisses the dialog; no other state changes on this click.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
