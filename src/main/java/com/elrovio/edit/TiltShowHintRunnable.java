/*
 * Shows hintView in a disabled state and records that the tilt tip is no longer needed. It then
 * schedules the hint to be enabled after 1000 ms and hidden after 3000 ms.
 */
package com.elrovio.edit;

import android.view.View;

import com.elrovio.edit.helper.TiltTipPrefs;

class TiltShowHintRunnable implements Runnable {
    final TiltActivity activity;

    TiltShowHintRunnable(TiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hintView.setVisibility(View.VISIBLE);
        this.activity.hintView.setEnabled(false);
        TiltTipPrefs.setTiltTipNeeded(this.activity, false);
        // Both delays count from this run, so the hint is enabled for the last two seconds it is
        // visible.
        this.activity.handler.postDelayed(new TiltEnableHintRunnable(this), 1000);
        this.activity.handler.postDelayed(new TiltHideHintRunnable(this), 3000);
    }
}
