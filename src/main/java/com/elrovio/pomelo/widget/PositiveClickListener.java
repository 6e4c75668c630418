/*
 * Click handler for a CustomDialog's positive button. It reads the builder's positiveListener at
 * click time, so a listener set after create() is still the one called.
 */
package com.elrovio.pomelo.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final CustomDialog dialog;


    PositiveClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Reports BUTTON_POSITIVE, then dismisses even when no listener is set.
     */
    public void onClick(View v) {
        if (this.builder.positiveListener != null) {
            this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
        }
        this.dialog.dismiss();
    }
}
