package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.effect.AsyncDialogTask;

class RotateSaveTask extends AsyncDialogTask {
    final RotateActivity activity;

    RotateSaveTask(RotateActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            // An exception is only printed and skips every later step. The analytics run after
            // finishWithResult.
            this.activity.restoreState();
            this.activity.editControl.confirmEdits();
            this.activity.startExitAnimation();
            this.activity.finishWithResult(Activity.RESULT_OK);
            // Counts as adjusted when lastScale is non-zero or editSource is not 0.
            MixpanelTracker.getInstance().setHasAdjust(this.activity.lastScale != 0.0f || this.activity.editSource != 0);
            this.activity.logRotation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
