/*
 * Stores the tilt settings in editControl, starts the exit animation and finishes TiltActivity
 * with RESULT_OK. Analytics are logged only after that. Any exception is printed and skips every
 * later step.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.effect.AsyncDialogTask;
import com.elrovio.effect.FlurryEventLogger;
import com.flurry.android.FlurryAgent;

class TiltSaveTask extends AsyncDialogTask {
    final TiltActivity activity;

    TiltSaveTask(TiltActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            this.activity.tiltView.keepBlur();
            // The offsets are stored shifted. For example, outerOffset 0 becomes zoom 1, and
            // innerOffset 0 becomes radius 5.
            this.activity.editControl.setTiltZoom(this.activity.outerOffset + 1);
            this.activity.editControl.setTiltRadius(this.activity.innerOffset + 5);
            this.activity.startExitAnimation();
            this.activity.finishWithResult(Activity.RESULT_OK);
            MixpanelTracker.getInstance().setHasSkin(this.activity.innerOffset != 0);
            // The bar's progress is taken as a fraction of its max. For example, 40 of 100 gives
            // 0.4, then 0.4 * 100 / 8 = 5.0, which the cast truncates to 5.
            float progress = ((float) this.activity.strengthBar.getProgress()) / ((float) this.activity.strengthBar.getMax());
            MixpanelTracker.getInstance().setDuration((int) (progress * 100.0f / 8.0f));
            FlurryAgent.logEvent(this.activity.getString(2131100046));
            FlurryEventLogger.logValueEvent(this.activity, this.activity.getString(2131100230), String.valueOf(this.activity.editControl.getTiltRadius()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
