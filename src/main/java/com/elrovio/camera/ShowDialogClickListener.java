/*
 * Reuses one CustomDialog as a second step: on click it dismisses it, rewrites the title, message
 * and OK label for the guide notice, wires OK to open the guide URL and Cancel to dismiss, then
 * shows it again.
 */
package com.elrovio.camera;

import android.view.View;
import android.widget.TextView;

import com.elrovio.pomelo.widget.CustomDialog;

class ShowDialogClickListener implements View.OnClickListener {
    final CameraActivity activity;
    final CustomDialog dialog;

    ShowDialogClickListener(CameraActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before its texts are changed, so it reappears with the new
        // content.
        dialog.dismiss();
        ((TextView) dialog.findViewById(R.id.txt_title)).setText(R.string.notice);
        ((TextView) dialog.findViewById(R.id.mainline)).setText(R.string.dlg_guide);
        ((TextView) dialog.findViewById(R.id.ok_text)).setText(R.string.ok);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OpenUrlClickListener(this));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DismissDialogClickListener(this));
        dialog.show();
    }
}
