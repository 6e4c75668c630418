/*
 * Cancels the vignette edit: it logs the cancel event, reverts the editor, plays the exit
 * animation and finishes with RESULT_CANCELED.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;
import com.flurry.android.FlurryAgent;

class VignetteCancelTask extends AsyncDialogTask {

    final VignetteActivity activity;

    VignetteCancelTask(VignetteActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            FlurryAgent.logEvent(activity.getString(R.string.fl_edit_vignette_cancel));
            // Passes the applying flag, which VignetteBitmapTask sets true when it applies the
            // default value of 30.
            activity.editControl.revertEditor(activity.applying);
            activity.startExitAnimation();
            activity.finishWithResult(Activity.RESULT_CANCELED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
