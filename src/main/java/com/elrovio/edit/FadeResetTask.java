package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;
import com.flurry.android.FlurryAgent;

class FadeResetTask extends AsyncDialogTask {
    final FadeActivity activity;

    FadeResetTask(FadeActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            FlurryAgent.logEvent(this.activity.getString(2131100080));
            // Passes isApplying, which FadeDefaultTask sets, to editControl.revertEditor.
            this.activity.editControl.revertEditor(this.activity.isApplying);
            this.activity.startExitAnimation();
            // An exception earlier is only printed and skips the exit.
            this.activity.finishWithResult(Activity.RESULT_CANCELED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
