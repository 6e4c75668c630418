/*
 * Hides the activity's top layout with GONE; TouchHandler makes it visible again during pinch
 * zoom.
 */
package com.elrovio.camera;

import android.view.View;

/**
 * 隐藏整个顶层布局
 *
 */
class HideOverlayRunnable implements Runnable {
    final CameraActivity activity;

    HideOverlayRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.topLayout.setVisibility(View.GONE);
    }
}
