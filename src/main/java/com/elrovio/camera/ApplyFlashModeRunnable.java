/*
 * Pushes the activity's current flash mode to the camera; CameraOpenRunnable posts it 200 ms after
 * a successful open.
 */
package com.elrovio.camera;

class ApplyFlashModeRunnable implements Runnable {
    final CameraOpenRunnable parent;

    ApplyFlashModeRunnable(CameraOpenRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.cameraHolder.setFlashMode(parent.parent.activity.flashMode);
    }
}
