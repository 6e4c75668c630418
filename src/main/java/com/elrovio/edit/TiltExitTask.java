/*
 * Leaves the tilt screen: it drops the blur from tiltView, plays the exit animation, finishes with
 * RESULT_CANCELED and then logs the tilt done event.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;
import com.flurry.android.FlurryAgent;

class TiltExitTask extends AsyncDialogTask {

    final TiltActivity activity;

    TiltExitTask(TiltActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.tiltView.dropBlur();

            activity.startExitAnimation();
            activity.finishWithResult(Activity.RESULT_CANCELED);
            FlurryAgent.logEvent(activity.getString(R.string.fl_edit_tilt_done));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
