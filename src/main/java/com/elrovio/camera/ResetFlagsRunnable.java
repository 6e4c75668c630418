/*
 * Resets the capture UI in one step: all three focus views become invisible, and the isCapturing
 * and isFilterVisible flags are cleared with them.
 */
package com.elrovio.camera;

import android.view.View;

/**
 * Hides the focus indicators once their animation has ended.
 */
class ResetFlagsRunnable implements Runnable {
    final CameraActivity activity;

    ResetFlagsRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.focusViewFront.setVisibility(View.INVISIBLE);
        activity.focusViewBack.setVisibility(View.INVISIBLE);
        activity.touchFocusView.setVisibility(View.INVISIBLE);
        activity.isCapturing = false;
        activity.isFilterVisible = false;
    }
}
