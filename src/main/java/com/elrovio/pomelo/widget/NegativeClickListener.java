/*
 * Click handler for a CustomDialog's negative button. It reads the builder's negativeListener at
 * click time, so a listener set after create() is still the one called.
 */
package com.elrovio.pomelo.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final CustomDialog dialog;


    NegativeClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Reports BUTTON_NEGATIVE, then dismisses even when no listener is set.
     */
    public void onClick(View v) {
        if (this.builder.negativeListener != null) {
            this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        this.dialog.dismiss();
    }
}
