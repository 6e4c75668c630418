/*
 * Click handler for a ShareDialog's positive button. It reads the builder's positiveListener at
 * click time, so a listener set after create() is still the one called.
 */
package com.elrovio.pomelo.widget;

import android.content.DialogInterface;
import android.view.View;

class ShareDialogPositiveListener implements View.OnClickListener {
    final ShareDialog dialog;
    final ShareDialogBuilder owner;


    ShareDialogPositiveListener(ShareDialogBuilder owner, ShareDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Reports BUTTON_POSITIVE, then dismisses even when no listener is set.
     */
    public void onClick(View v) {
        if (this.owner.positiveListener != null) {
            this.owner.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
        }
        this.dialog.dismiss();
    }
}
