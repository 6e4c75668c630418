/*
 * Accepts the vignette edit. It confirms the edits, records whether the seek bar is off zero, logs
 * the done event with the vignette value, then exits with RESULT_OK.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.effect.AsyncDialogTask;
import com.elrovio.effect.FlurryEventLogger;
import com.flurry.android.FlurryAgent;

class VignetteSaveTask extends AsyncDialogTask {

    final VignetteActivity activity;

    VignetteSaveTask(VignetteActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.editControl.confirmEdits();
            // The tone flag comes from the seek bar's progress, not the editor value: progress 0
            // records false whatever getVignetteValue returns.
            MixpanelTracker.getInstance().setHasTone(activity.seekBar.getProgress() != 0);
            FlurryAgent.logEvent(activity.getString(R.string.fl_edit_vignette_done));
            FlurryEventLogger.logIntEvent(activity, activity.getString(R.string.fl_parameter_progress), activity.editControl.getVignetteValue());
            activity.startExitAnimation();
            activity.finishWithResult(Activity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
