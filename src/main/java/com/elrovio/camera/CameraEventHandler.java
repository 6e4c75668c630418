/*
 * Turns the camera holder's events into activity updates: preview and filter-list state, delayed
 * refocus on orientation change, the flash button icon and saved flash mode, and the frame
 * callback that feeds the GPU renderer. onCameraFailed passes its exception to CameraOpenRunnable
 * on the UI thread, which calls back into onFlashModeChanged after a successful open.
 */
package com.elrovio.camera;

import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import com.elrovio.config.AppSettings;
import com.magicv.camera.CameraEventCallback;
import com.magicv.camera.CameraHolder;

class CameraEventHandler implements CameraEventCallback {
    final CameraActivity activity;

    CameraEventHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewStarted() {
        // isCameraReady is cleared for each new preview; PreviewFrameCallback or
        // SurfaceCallbackAdapter sets it again once frames or surface updates arrive.
        activity.isCameraReady = false;
        if (activity.gpuImage != null) {
            // The renderer stays paused if the activity is not resumed when the preview starts.
            activity.gpuImage.setPaused(!activity.isResumed());
        }
        // The earlier frame callback is removed; onPreviewReady installs a new one sized for the
        // current preview.
        activity.cameraHolder.setPreviewCallback(null);
        activity.filterListView.setCanSelected(true);
    }

    @Override
    public void disableSelection() {
        activity.filterListView.setCanSelected(false);
    }

    @Override
    public void onFocusStart() {

    }

    @Override
    public void onFocusEnd() {

    }

    @Override
    public void onPreviewFrameReady() {
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (activity.cameraHolder.isOpened()) {
            CameraHolder.CameraState state = activity.cameraHolder.getCameraState();
            if (CameraHolder.CameraState.DISABLED.equals(state) || CameraHolder.CameraState.OPEN_FAILED.equals(state) || CameraHolder.CameraState.CLOSED.equals(state) || CameraHolder.CameraState.PREVIEW_STOPPED.equals(state) || CameraHolder.CameraState.TAKING_PICTURES.equals(state)) {
                return;
            }

            // A stored -1 means no reading yet, so the first event always schedules a focus.
            // Example: with 90 stored, 93 is ignored and 95 reschedules.
            int o = activity.lastOrientation;
            // refocus only when the orientation changed noticeably since the last refocus
            if (-1 == o || Math.abs(o - orientation) >= 5) {
                activity.lastOrientation = orientation;
                // Removing the pending run first collapses a burst of changes into one focus 500
                // ms after the last one.
                activity.mainHandler.removeCallbacks(activity.focusRunnable);
                activity.mainHandler.postDelayed(activity.focusRunnable, 500);
            }
        }
    }

    @Override
    public void onZoomChanged(int zoomValue, int maxValue) {
        Log.d("devtag", maxValue + "," + zoomValue);
        activity.updatePreviewLayout(AppSettings.isGridEnabled(activity), true);
    }

    @Override
    public void onCameraError(final Exception e) {
        // The dialog needs an exception, but the flash button and top bar are updated either way.
        if (e != null) {
            activity.showCameraErrorDialog();
        }

        if (!activity.cameraHolder.isFlashSupported()) {
            activity.statsRecorder.setFlashMode("No Support");
        }

        activity.flashButton.setVisibility(activity.cameraHolder.isFlashSupported() ? View.VISIBLE : View.INVISIBLE);
        activity.topLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFlashModeChanged(String flashMode) {
        activity.flashMode = flashMode;
        // Any mode other than auto or on, including null, shows the off icon; the mode is also
        // saved so the next open restores it.
        int id = R.drawable.camera_flash_off;
        if ("auto".equals(flashMode)) {
            id = R.drawable.camera_flash_auto;
        } else if ("on".equals(flashMode)) {
            id = R.drawable.camera_flash_on;
        }
        activity.flashButton.setImageResource(id);
        AppSettings.setFlashMode(activity, flashMode);
    }

    @Override
    public void onPreviewReady() {
        // Without ready parameters or preview-callback support no frame callback is installed, so
        // no frames reach the renderer this way.
        if (activity.cameraParameters.isReady() && activity.cameraHolder.supportsPreviewCallback()) {
            Camera.Size size = activity.cameraParameters.getPreviewSize();
            activity.cameraHolder.setPreviewCallback(new PreviewFrameCallback(this, size));
        }
    }

    @Override
    public void onCameraFailed(final Exception e) {
        // runOnUiThread makes the follow-up UI work run on the UI thread.
        activity.runOnUiThread(new CameraOpenRunnable(this, e));
    }
}
