/*
 * UI-thread step posted by HideTextTimerTask that removes the filter name text with GONE.
 */
package com.elrovio.camera;

import android.view.View;

class HideTextRunnable implements Runnable {
    final HideTextTimerTask task;

    HideTextRunnable(HideTextTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.timerText.setVisibility(View.GONE);

    }
}
