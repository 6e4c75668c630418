/*
 * Timer check that hides the filter name, through the UI thread, two seconds after the last pick.
 */
package com.elrovio.camera;

import android.view.View;

import java.util.TimerTask;

class HideTextTimerTask extends TimerTask {
    final CameraActivity activity;

    HideTextTimerTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.timerText.getVisibility() == View.GONE)
            return;
        // A pick time of 0 means no pick yet; a pick at 10000 ms is hidden by the first run at
        // 12000 or later.
        if (activity.filterPickTime != 0 && System.currentTimeMillis() - activity.filterPickTime >= 2000) {
            activity.runOnUiThread(new HideTextRunnable(this));
        }
    }
}
