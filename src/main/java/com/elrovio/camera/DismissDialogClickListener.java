/*
 * Cancel-button listener set by ShowDialogClickListener; it dismisses that listener's dialog
 * through the parent reference.
 */
package com.elrovio.camera;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ShowDialogClickListener parent;

    DismissDialogClickListener(ShowDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.dialog.dismiss();
    }
}
