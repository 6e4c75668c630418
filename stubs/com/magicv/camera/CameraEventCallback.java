/*
 * Stand-in for com.magicv.camera.CameraEventCallback of the camera library, which no registry
 * serves. Written from its one implementer (com.elrovio.camera.CameraEventHandler).
 */
package com.magicv.camera;

/**
 * Events of a CameraHolder. onCameraFailed reports the result of opening the camera: null on
 * success, the exception on failure. onCameraError reports a later error of an open camera.
 */
public interface CameraEventCallback {
    void onPreviewStarted();

    void disableSelection();

    void onFocusStart();

    void onFocusEnd();

    void onPreviewFrameReady();

    void onOrientationChanged(int orientation);

    void onZoomChanged(int zoom, int maxZoom);

    void onCameraError(Exception e);

    void onFlashModeChanged(String flashMode);

    void onPreviewReady();

    void onCameraFailed(Exception e);
}
