package com.elrovio.camera;

import android.view.View;

import com.elrovio.widget.CommonDialog;

class DismissClickListener implements View.OnClickListener {
    final CameraActivity activity;
    final CommonDialog dialog;

    DismissClickListener(CameraActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed and nothing else is done.
        dialog.dismiss();
    }
}
