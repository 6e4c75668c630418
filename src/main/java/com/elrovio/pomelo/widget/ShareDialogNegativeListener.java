/*
 * Click handler for a ShareDialog's negative button. If negativeListener is set, it reports
 * BUTTON_NEGATIVE to it, and then it always dismisses. The listener is read from the builder at
 * click time.
 */
package com.elrovio.pomelo.widget;

import android.content.DialogInterface;
import android.view.View;

class ShareDialogNegativeListener implements View.OnClickListener {
    final ShareDialog dialog;
    final ShareDialogBuilder owner;


    ShareDialogNegativeListener(ShareDialogBuilder owner, ShareDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.owner.negativeListener != null) {
            this.owner.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        this.dialog.dismiss();
    }
}
