/*
 * Commits a crop by applying the selected crop rectangle and confirming the edits. It then exits
 * with RESULT_OK and reports the chosen ratio index to analytics.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.effect.AsyncDialogTask;

class CutApplyTask extends AsyncDialogTask {

    final CutActivity activity;

    CutApplyTask(CutActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.applyCropRect();
            activity.editControl.confirmEdits();
            activity.startExitAnimation();
            activity.finishWithResult(Activity.RESULT_OK);
            // Index 0 is what CutRatioListener stores for the free button, and it is reported as
            // 7. A free crop therefore records shape type 7, and the shape type sent is never 0.
            if(activity.ratioIndex == 0){
                activity.ratioIndex = 7;
            }
            MixpanelTracker.getInstance().setShapeType(activity.ratioIndex);
            activity.logRatioEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
