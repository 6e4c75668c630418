/*
 * Links the GPU renderer to the camera holder: it supplies the preview size, attaches the
 * renderer's texture to the camera, passes stop requests on and marks the camera ready on surface
 * updates.
 */
package com.elrovio.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.renvozo.realtime.callback.GpuCallback;

class SurfaceCallbackAdapter implements GpuCallback {
    final CameraActivity activity;

    SurfaceCallbackAdapter(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public Camera.Size getPreviewSize() {
        // This returns null until cameraParameters exists.
        return activity.cameraParameters != null ? activity.cameraParameters.getPreviewSize() : null;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        if (texture != null){
            activity.cameraHolder.setPreviewTexture(texture);
        }
    }

    @Override
    public void stopPreview() {
        activity.cameraHolder.stopPreview();
    }

    @Override
    public void onSurfaceUpdated(SurfaceTexture surface) {
        // A second path to isCameraReady besides PreviewFrameCallback; onPreviewStarted clears it
        // again.
        if (!activity.isCameraReady) {
            activity.isCameraReady = true;
        }
    }
}
