/*
 * Saves the enhance screen in the background. It confirms the edits, starts the exit animation and
 * finishes with RESULT_OK, then records which of the three sliders moved off 50 and logs the save
 * events. Any exception is printed and swallowed.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.effect.AsyncDialogTask;
import com.elrovio.effect.FlurryEventLogger;
import com.flurry.android.FlurryAgent;

class EnhanceSaveTask extends AsyncDialogTask {
    final EnhanceActivity activity;

    EnhanceSaveTask(EnhanceActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.editControl.confirmEdits();
            activity.startExitAnimation();

            activity.finishWithResult(Activity.RESULT_OK);
            // Any value other than 50 counts as changed; for example, brightness 62 sets the flag
            // to true.
            MixpanelTracker.getInstance().setHasWhiten(activity.brightnessValue != 50);
            MixpanelTracker.getInstance().setHasSlim(activity.contrastValue != 50);
            MixpanelTracker.getInstance().setHasSmooth(activity.sharpenValue != 50);

            FlurryAgent.logEvent(activity.getString(R.string.flurry_event_modify3));
            FlurryEventLogger.logIntArrayEvent(activity, activity.getString(R.string.flurry_event_enhance_saved),
                activity.editControl.getEnhanceValues());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so busy is cleared even when a step throws.
        activity.isBusy = false;
    }
}
