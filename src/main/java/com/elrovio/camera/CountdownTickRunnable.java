/*
 * Counts down one pending photo: at zero the progress bar is hidden, and the shutter is re-enabled
 * unless the screen came from a capture intent or pictures are still being taken.
 */
package com.elrovio.camera;

import android.view.View;

import com.magicv.camera.CameraHolder;

class CountdownTickRunnable implements Runnable {
    final CameraActivity activity;

    CountdownTickRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.photoCount--;
        if (activity.photoCount == 0)
            activity.progressBar.setVisibility(View.GONE);

        // This runs on every tick, not only the last.
        if (!activity.isFromCaptureIntent && !CameraHolder.CameraState.TAKING_PICTURES.equals(activity.cameraHolder.getCameraState()))
            activity.shutterButton.setEnabled(true);
    }
}
