/*
 * Stand-in for com.magicv.camera.CameraParamsProvider of the camera library, which no registry
 * serves. Written from its one subclass (com.elrovio.camera.CameraParameters) and CameraActivity.
 */
package com.magicv.camera;

import android.hardware.Camera;

/**
 * What a CameraHolder asks of the app when it opens a camera: which one, its sizes, focus and flash.
 */
public abstract class CameraParamsProvider {
    public abstract int getCameraId();

    public abstract boolean isManualFocus();

    /** The flash modes the app offers; the camera has flash when it supports one of them. */
    public abstract String[] getFlashModes();

    public abstract boolean isFlashEnabled();

    /** False keeps the camera closed (CameraHolder.CameraState.DISABLED). */
    public abstract boolean isEnabled();

    public abstract Camera.Size getPreviewSize();

    public abstract Camera.Size getPictureSize();

    /**
     * The preview goes through the realtime filter renderer. Its stand-in needs no GL support, so
     * every device qualifies.
     */
    public boolean isRealtimeFilterSupported() {
        return true;
    }

    /** True once a preview size has been chosen. */
    public boolean isReady() {
        return getPreviewSize() != null;
    }
}
