/*
 * Background task that refreshes tiltView's preview with updatePreview(true) and then clears
 * pendingTilt. It has no try/catch of its own.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class TiltResetTask extends AsyncDialogTask {
    final TiltActivity activity;

    TiltResetTask(TiltActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        this.activity.tiltView.updatePreview(true);
        this.activity.pendingTilt = false;
    }
}
