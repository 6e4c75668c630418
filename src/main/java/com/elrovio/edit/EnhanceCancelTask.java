/*
 * Dialog task that cancels an enhance edit: it reverts the editor, starts the exit animation,
 * finishes with RESULT_CANCELED and logs a Flurry event.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;
import com.flurry.android.FlurryAgent;

class EnhanceCancelTask extends AsyncDialogTask {
    final EnhanceActivity activity;

    EnhanceCancelTask(EnhanceActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The editor is reverted before the screen finishes. An exception at any step skips the
        // steps after it, so a failed revert leaves the activity open.
        try {
            activity.editControl.revertEditor(activity.isApplying);
            activity.startExitAnimation();
            activity.finishWithResult(Activity.RESULT_CANCELED);
            FlurryAgent.logEvent(activity.getString(R.string.flurry_event_modify2));
        } catch (Exception e) {
            // Errors are only printed, and isBusy is not touched here.
            e.printStackTrace();
        }
    }
}
