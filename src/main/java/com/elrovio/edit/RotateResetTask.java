/*
 * Background dialog task for RotateActivity's reset. Unlike the save tasks, it has no try/catch,
 * so any exception from revertAndFinish passes on to AsyncDialogTask.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class RotateResetTask extends AsyncDialogTask {
    final RotateActivity activity;

    RotateResetTask(RotateActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        // All reset work is done by revertAndFinish(true).
        this.activity.revertAndFinish(true);
    }
}
