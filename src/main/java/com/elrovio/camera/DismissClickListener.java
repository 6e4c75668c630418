/*
 * Click listener that dismisses the dialog it was built with and does nothing else.
 */
package com.elrovio.camera;

import android.view.View;

import com.elrovio.pomelo.widget.CustomDialog;

class DismissClickListener implements View.OnClickListener {
    final CameraActivity activity;
    final CustomDialog dialog;

    DismissClickListener(CameraActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
