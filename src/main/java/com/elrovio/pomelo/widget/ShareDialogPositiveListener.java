package com.elrovio.pomelo.widget;

import android.view.View;

class ShareDialogPositiveListener implements View.OnClickListener {
    final ShareDialog dialog;
    final ShareDialogBuilder owner;


    ShareDialogPositiveListener(ShareDialogBuilder owner, ShareDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Reports BUTTON_POSITIVE (-1), then dismisses even when no listener is set.
     */
    public void onClick(View v) {
        if (this.owner.positiveListener != null) {
            this.owner.positiveListener.onClick(this.dialog, -1);
        }
        this.dialog.dismiss();
    }
}
