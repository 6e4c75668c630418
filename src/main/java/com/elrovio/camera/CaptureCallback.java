/*
 * Drives one photo capture. run() calls takePicture only when the camera is idle, reposts itself
 * on the main handler while the camera is focusing, and otherwise gives up, clearing both busy
 * flags and adding an entry to pendingResults. When the picture arrives, onPictureTaken ends the
 * capture, copies the mirror, rotation, filter, crop and square settings from the activity,
 * re-enables the shutter when allowed, and hands the bytes with those values to a PhotoSaveTask.
 */
package com.elrovio.camera;

import android.util.Log;

import com.elrovio.config.AppSettings;
import com.magicv.camera.CameraHolder;
import com.magicv.camera.PictureCallback;

/**
 * 拍照回调
 *
 */
class CaptureCallback implements PictureCallback, Runnable {
    final CameraActivity activity;
    private boolean busy;

    CaptureCallback(CameraActivity activity) {
        this.activity = activity;
        this.busy = false;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public void onPictureTaken(byte[] data,
            int maxWidth, int maxHeight, int sampleSize) {
        activity.cameraHolder.finishCapture();
        busy = false;
        final boolean mirror = activity.cameraHolder.isFrontCamera();
        final int rotation = activity.cameraHolder.getPictureRotation();
        final int saveMode = activity.filterIndex;
        // cropOffset is the panel's top offset as a fraction of the preview height, and cropRate
        // is the touch layout height as a fraction of it; e.g. offset 120 and height 1600 give
        // 0.075. PhotoSaveTask uses them to choose the crop start and size.
        final float cropOffset = (float) activity.panelTopOffset
                / (float) activity.cameraView.getHeight();
        Log.v("CameraCapture", "onPictureTaken imgTopCutLength = "+activity.panelTopOffset);

        final float cropRate =(float) activity.touchLayout.getHeight()
                / (float) activity.cameraView.getHeight();
        Log.v("CameraCapture", "onPictureTaken cropRate = "+cropRate +" mRlTouchFocus.getHeight()= "+activity.touchLayout.getHeight() + " mCameraView.getHeight() = "+activity.cameraView.getHeight());

        final  boolean squareCrop = AppSettings.isSquareCrop(activity);
        if (activity.gpuImage != null) {
            activity.gpuImage.a(activity.gpuCallback,
                    activity.cameraHolder.getDisplayOrientation(),
                    activity.cameraHolder.isFrontCamera(),
                    false);
        }
        activity.isBusy = false;
        if (activity.countdownTask != null) {
            activity.countdownTask = null;
        }
        // The shutter is re-enabled only outside capture-intent mode and while photoCount is below
        // 5.
        if (!activity.isFromCaptureIntent
                && activity.photoCount < 5) {
            activity.shutterButton.setEnabled(true);
        }
        PhotoSaveTask saveTask = new PhotoSaveTask(activity, data,
                maxWidth, maxHeight,
                sampleSize, mirror,
                rotation, saveMode, cropOffset, cropRate, squareCrop);
        saveTask.saveRawData();
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public void run() {
        CameraHolder.CameraState state = activity.cameraHolder.getCameraState();
        if (CameraHolder.CameraState.IDLE.equals(state)) {
            activity.cameraHolder.takePicture(this);
        } else if (CameraHolder.CameraState.FOCUSING.equals(state)) {
            activity.mainHandler.post(this);
        } else {
            activity.isBusy = false;
            busy = false;
            // The entry added here balances the one that saveRawData removes for each photo it
            // saves.
            activity.pendingResults.add(true);
        }
    }
}
