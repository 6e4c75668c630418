/*
 * Stand-in for com.renvozo.realtime.callback.GpuCallback of the realtime filter renderer, which no
 * registry serves. Written from its one implementer (com.elrovio.camera.SurfaceCallbackAdapter).
 */
package com.renvozo.realtime.callback;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/**
 * How the renderer reaches the camera: it stops the preview, hands over the texture the preview
 * goes to, and reports each frame that reaches that texture.
 */
public interface GpuCallback {
    Camera.Size getPreviewSize();

    void setPreviewTexture(SurfaceTexture texture);

    void stopPreview();

    void onSurfaceUpdated(SurfaceTexture surface);
}
