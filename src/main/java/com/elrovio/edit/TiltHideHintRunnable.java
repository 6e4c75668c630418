/*
 * Delayed runnable from TiltShowHintRunnable that sets hintView to GONE, so it no longer takes
 * layout space.
 */
package com.elrovio.edit;

import android.view.View;

class TiltHideHintRunnable implements Runnable {
    final TiltShowHintRunnable task;

    TiltHideHintRunnable(TiltShowHintRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.hintView.setVisibility(View.GONE);
    }
}
