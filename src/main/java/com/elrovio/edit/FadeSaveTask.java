/*
 * Commits the fade edit and logs the fade value to two analytics services. It then starts the exit
 * animation and finishes FadeActivity with RESULT_OK. Any exception is printed and ends the task.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.effect.AsyncDialogTask;
import com.elrovio.effect.FlurryEventLogger;
import com.flurry.android.FlurryAgent;

class FadeSaveTask extends AsyncDialogTask {
    final FadeActivity activity;

    FadeSaveTask(FadeActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            // confirmEdits runs first, so both analytics calls below read the committed fade
            // value.
            this.activity.editControl.confirmEdits();
            // Records whether editControl.getFadeValue() is non-zero, read after confirmEdits() has
            // run.
            MixpanelTracker.getInstance().setHasSharpen(this.activity.editControl.getFadeValue() != 0);
            FlurryAgent.logEvent(this.activity.getString(2131100081));
            // The numeric event calls getFadeValue() again rather than reusing the earlier read.
            // Like the Mixpanel call, it runs before the exit animation.
            FlurryEventLogger.logNumericEvent(this.activity, this.activity.getString(2131100230), this.activity.editControl.getFadeValue());
            this.activity.startExitAnimation();
            // An exception earlier is only printed and skips the exit.
            this.activity.finishWithResult(Activity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
