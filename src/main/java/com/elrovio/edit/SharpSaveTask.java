/*
 * Commits the sharpen edit and records it with Mixpanel and Flurry. It then starts the exit
 * animation and finishes SharpActivity with RESULT_OK. Any exception is printed and ends the task.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.effect.AsyncDialogTask;
import com.elrovio.effect.FlurryEventLogger;
import com.flurry.android.FlurryAgent;

class SharpSaveTask extends AsyncDialogTask {
    final SharpActivity activity;

    SharpSaveTask(SharpActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            // confirmEdits runs first, so every getSharpValue() read below sees the committed
            // value.
            this.activity.editControl.confirmEdits();
            // Records whether editControl.getSharpValue() is non-zero, and the count event logs the same
            // value.
            MixpanelTracker.getInstance().setHasGrain(this.activity.editControl.getSharpValue() != 0);
            FlurryAgent.logEvent(this.activity.getString(2131100056));
            // The count event takes getSharpValue() directly as its count. Together with the
            // Mixpanel and Flurry calls, it runs before the exit animation.
            FlurryEventLogger.logCountEvent(this.activity, this.activity.getString(2131100230), this.activity.editControl.getSharpValue());
            this.activity.startExitAnimation();
            // An exception earlier is only printed and skips the exit.
            this.activity.finishWithResult(Activity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
