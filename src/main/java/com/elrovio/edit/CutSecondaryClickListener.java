package com.elrovio.edit;

import android.view.View;

class CutSecondaryClickListener implements View.OnClickListener {

    final CutActivity activity;

    CutSecondaryClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.saving) {
            activity.saving = true;
            activity.runSaveTask();
        }
    }
}
