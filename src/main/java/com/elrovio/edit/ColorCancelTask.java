/*
 * Cancels the saturation edit: it logs the cancel event, reverts the editor, plays the exit
 * animation and finishes with RESULT_CANCELED.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;
import com.flurry.android.FlurryAgent;

class ColorCancelTask extends AsyncDialogTask {

    final ColorActivity activity;

    ColorCancelTask(ColorActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            FlurryAgent.logEvent(activity.getString(R.string.fl_edit_saturation_cancel));
            // Passes the activity's seekChanged flag as it stands at cancel time, and the exit
            // animation starts only after the revert returns.
            activity.editControl.revertEditor(activity.seekChanged);
            activity.startExitAnimation();
            activity.finishWithResult(Activity.RESULT_CANCELED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
