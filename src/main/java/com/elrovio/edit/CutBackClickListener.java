/*
 * Back button of the cut screen. It sets the shared busy flag before cancelEdit, so repeated taps,
 * or a later done tap, are ignored.
 */
package com.elrovio.edit;

import android.view.View;

class CutBackClickListener implements View.OnClickListener {

    final CutActivity activity;

    CutBackClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.busy) {
            activity.busy = true;
            activity.cancelEdit();
        }
    }
}
