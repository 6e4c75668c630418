/*
 * Starts an autofocus when the camera is idle, and while it is still focusing reposts itself on
 * the main handler to check again; any other state drops the request.
 */
package com.elrovio.camera;

import com.magicv.camera.CameraHolder;

class AutoFocusPollRunnable implements Runnable {
    final CameraActivity activity;

    AutoFocusPollRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraHolder.CameraState state = activity.cameraHolder.getCameraState();
        if (CameraHolder.CameraState.IDLE.equals(state)) {
            try {
                // Exceptions thrown here are only printed, so the poll ends without another try.
                activity.cameraHolder.autoFocus(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CameraHolder.CameraState.FOCUSING.equals(state)){
            // still focusing, check again later
            activity.mainHandler.post(this);
        }
    }
}
