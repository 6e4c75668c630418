/*
 * Callbacks a CameraZoomSeekBar sends as a zoom gesture starts, moves and stops.
 */
package com.elrovio.camera;

/**
 * 缩放监听器
 *
 */
public interface OnCameraZoomSeekBarListener {
    void onZoomStart(CameraZoomSeekBar zoomSeekBar);
    void onZoomProgress(CameraZoomSeekBar zoomSeekBar, int progress);
    void onZoomStop(CameraZoomSeekBar zoomSeekBar);
}
