package com.elrovio.pomelo.widget;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final CustomDialog dialog;


    PositiveClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Reports BUTTON_POSITIVE (-1), then dismisses even when no listener is set.
     */
    public void onClick(View v) {
        if (this.builder.positiveListener != null) {
            this.builder.positiveListener.onClick(this.dialog, -1);
        }
        this.dialog.dismiss();
    }
}
