package com.elrovio.camera;

class ResetFlagsRunnable implements Runnable {
    final CameraActivity activity;

    ResetFlagsRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both flags are cleared together in a single posted step.
        activity.isCapturing = false;
        activity.isFilterVisible = false;
    }
}
