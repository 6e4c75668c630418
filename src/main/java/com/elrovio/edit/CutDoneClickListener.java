/*
 * Done button of the cut screen. It sets the same busy flag as the back button before runSaveTask,
 * so only the first tap of either button starts work.
 */
package com.elrovio.edit;

import android.view.View;

class CutDoneClickListener implements View.OnClickListener {

    final CutActivity activity;

    CutDoneClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.busy) {
            activity.busy = true;
            activity.runSaveTask();
        }
    }
}
