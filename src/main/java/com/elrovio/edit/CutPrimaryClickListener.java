package com.elrovio.edit;

import android.view.View;

class CutPrimaryClickListener implements View.OnClickListener {

    final CutActivity activity;

    CutPrimaryClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.saving) {
            activity.saving = true;
            activity.confirmExit();
        }
    }
}
