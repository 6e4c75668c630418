/*
 * Confirms the saturation edit when the user accepts it. It sets two analytics flags from the
 * current color value, commits the edit and logs the done event with that value. It then plays the
 * exit animation and finishes with RESULT_OK.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.edit.helper.ViewAnimator;
import com.elrovio.effect.AsyncDialogTask;
import com.elrovio.effect.FlurryEventLogger;
import com.flurry.android.FlurryAgent;

class ColorApplyTask extends AsyncDialogTask {

    final ColorActivity activity;

    ColorApplyTask(ColorActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            // levelToPercent turns the control value into a percent. Effect is flagged above 50
            // and smooth below 50, so at exactly 50 both flags are set false.
            MixpanelTracker.getInstance().setHasEffect(ViewAnimator.levelToPercent(activity.editControl.getColorValue()) > 50);
            MixpanelTracker.getInstance().setHasSmooth(ViewAnimator.levelToPercent(activity.editControl.getColorValue()) < 50);
            activity.editControl.confirmEdits();
            FlurryAgent.logEvent(activity.getString(R.string.fl_edit_saturation_done));
            FlurryEventLogger.logIntEvent(activity, activity.getString(R.string.fl_parameter_progress), activity.editControl.getColorValue());
            activity.startExitAnimation();
            activity.finishWithResult(Activity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
