/*
 * Dialog task that cancels a cut edit: execute calls revertAndFinish with true, running through
 * the AsyncDialogTask base built with the given host and cancelable flag.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class CutCancelTask extends AsyncDialogTask {

    final CutActivity activity;

    CutCancelTask(CutActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.revertAndFinish(true);
    }

}
