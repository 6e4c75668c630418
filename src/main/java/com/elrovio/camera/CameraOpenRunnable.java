/*
 * Completes a camera open on the UI thread: on failure it shows the error dialog and a long toast;
 * on success it hides the focus views, re-enables filter selection and sets up the flash control.
 * For a rear camera with flash, the saved mode is restored through
 * CameraEventHandler.onFlashModeChanged and sent to the hardware 200 ms later by
 * ApplyFlashModeRunnable.
 */
package com.elrovio.camera;

import android.view.View;

import com.elrovio.config.AppSettings;
import com.elrovio.utils.ToastUtil;

class CameraOpenRunnable implements Runnable {
    final CameraEventHandler parent;
    final Exception exception;

    CameraOpenRunnable(CameraEventHandler parent, Exception exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        // A non-null exception means failure: show the camera error dialog and a long toast. Null
        // is treated as a successful open.
        if (exception != null) {
            parent.activity.showCameraErrorDialog();
            ToastUtil.showLongToast(parent.activity, R.string.error_camera_failed);
        } else {
            parent.activity.focusViewFront.setVisibility(View.INVISIBLE);
            parent.activity.focusViewBack.setVisibility(View.INVISIBLE);
            parent.activity.filterListView.setCanSelected(true);
            if (parent.activity.cameraHolder.isFlashSupported() && !parent.activity.cameraHolder.isFrontCamera()) {
                parent.activity.flashMode = AppSettings.getFlashMode(parent.activity);
                // onFlashModeChanged only updates the field, icon and saved setting; the posted
                // runnable is what calls setFlashMode.
                parent.onFlashModeChanged(parent.activity.flashMode);
                parent.activity.mainHandler.postDelayed(new ApplyFlashModeRunnable(this), 200);
                // hide the flash button when only off and torch are available
                if (parent.activity.cameraHolder.getSupportedFlashModes() != null && parent.activity.cameraHolder.getSupportedFlashModes().size()==2&&parent.activity.cameraHolder.getSupportedFlashModes().indexOf("torch") >= 0) {
                    // Example: supported modes [off, torch] land here; [off, torch, auto] or [off,
                    // on] keep the button visible.
                    parent.activity.flashButton.setVisibility(View.INVISIBLE);
                } else {
                    parent.activity.flashButton.setVisibility(View.VISIBLE);
                }
            } else {
                parent.activity.flashButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
