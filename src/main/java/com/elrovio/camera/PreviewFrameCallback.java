/*
 * Feeds each preview frame to the GPU renderer at the preview size fixed when CameraEventHandler
 * installed the callback, and marks the camera ready once a frame reaches a renderer.
 */
package com.elrovio.camera;

import android.hardware.Camera;

class PreviewFrameCallback implements Camera.PreviewCallback {
    final CameraEventHandler parent;
    final Camera.Size previewSize;

    PreviewFrameCallback(CameraEventHandler parent, Camera.Size previewSize) {
        this.parent = parent;
        this.previewSize = previewSize;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while gpuImage is null are dropped and leave isCameraReady unchanged.
        if (parent.activity.gpuImage != null) {
            parent.activity.gpuImage.updatePreviewFrame(data, previewSize.width, previewSize.height);
            if (!parent.activity.isCameraReady) {
                parent.activity.isCameraReady = true;
            }
        }
    }
}
