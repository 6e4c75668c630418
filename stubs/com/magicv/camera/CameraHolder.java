/*
 * Stand-in for com.magicv.camera.CameraHolder of the camera library, which no registry serves: a
 * small working holder over android.hardware.Camera (which Robolectric shadows), written from its
 * callers in com.elrovio.camera. It opens the camera by id, sets its parameters, runs the preview,
 * flash, zoom, focus and metering areas and autofocus, takes a picture and hands its JPEG bytes on,
 * and releases the camera.
 */
package com.magicv.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Holds one open camera at a time and reports its events to a CameraEventCallback.
 */
public class CameraHolder {

    public enum CameraState {
        IDLE, FOCUSING, TAKING_PICTURES, PREVIEW_STOPPED, CLOSED, OPEN_FAILED, DISABLED
    }

    private final Context context;
    private Camera camera;
    private int cameraId = -1;
    private CameraState state = CameraState.CLOSED;
    CameraParamsProvider paramsProvider;
    private CameraEventCallback callback;
    private SurfaceTexture previewTexture;
    private int orientation = 0;
    private final OrientationEventListener orientationListener;

    public CameraHolder(Context context) {
        this.context = context;
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                orientation = degrees;
                if (callback != null) {
                    callback.onOrientationChanged(degrees);
                }
            }
        };
    }

    public void setCameraParameters(CameraParamsProvider provider) {
        this.paramsProvider = provider;
    }

    public void setCameraEventCallback(CameraEventCallback callback) {
        this.callback = callback;
    }

    public CameraState getCameraState() {
        return state;
    }

    public boolean isOpened() {
        return camera != null;
    }

    /**
     * Opens the camera that the parameters provider names and applies its sizes, focus mode and
     * picture rotation. The result goes to onCameraFailed: null when the camera opened.
     */
    public void openCamera() {
        if (camera != null) {
            return;
        }
        if (!paramsProvider.isEnabled()) {
            state = CameraState.DISABLED;
            return;
        }
        int id = paramsProvider.getCameraId();
        try {
            if (id < 0 || id >= Camera.getNumberOfCameras()) {
                throw new RuntimeException("Fail to connect to camera service: no camera " + id);
            }
            camera = Camera.open(id);
            cameraId = id;
            camera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int error, Camera c) {
                    callback.onCameraError(new RuntimeException("Camera error " + error));
                }
            });
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size previewSize = paramsProvider.getPreviewSize();
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = paramsProvider.getPictureSize();
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (!paramsProvider.isManualFocus() && focusModes != null
                    && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            state = CameraState.PREVIEW_STOPPED;
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
            state = CameraState.OPEN_FAILED;
            callback.onCameraFailed(e);
            return;
        }
        orientationListener.enable();
        callback.onCameraFailed(null);
    }

    /** Stops the preview and releases the camera. */
    public void releaseCamera() {
        orientationListener.disable();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        state = CameraState.CLOSED;
    }

    /** Closes the current camera and opens the one the parameters provider now names. */
    public void switchCamera() {
        releaseCamera();
        openCamera();
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        previewTexture = texture;
        startPreview();
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            if (previewTexture != null) {
                camera.setPreviewTexture(previewTexture);
            }
        } catch (IOException e) {
            callback.onCameraError(e);
            return;
        }
        camera.setDisplayOrientation(getDisplayOrientation());
        camera.startPreview();
        state = CameraState.IDLE;
        callback.onPreviewStarted();
        callback.onPreviewReady();
        callback.onZoomChanged(getZoom(), getMaxZoom());
    }

    public void stopPreview() {
        if (camera == null) {
            return;
        }
        callback.disableSelection();
        camera.stopPreview();
        state = CameraState.PREVIEW_STOPPED;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    public boolean supportsPreviewCallback() {
        return camera != null;
    }

    /** The realtime renderer's mode 1 (frames by preview callback) is never needed here. */
    public boolean useAlternateGpuMode() {
        return false;
    }

    public boolean isFrontCamera() {
        return cameraId >= 0 && getCameraInfo().facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** The clockwise turn of the preview for the current display rotation. */
    public int getDisplayOrientation() {
        if (cameraId < 0) {
            return 0;
        }
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = getCameraInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** The clockwise turn of a picture taken at the device's current orientation. */
    public int getPictureRotation() {
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = getCameraInfo();
        int degrees = (orientation + 45) / 90 * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - degrees + 360) % 360;
        }
        return (info.orientation + degrees) % 360;
    }

    private Camera.CameraInfo getCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    /**
     * Takes a picture when the preview is idle. Its JPEG bytes go to pictureCallback, with no size
     * bound; the caller then calls finishCapture.
     */
    public void takePicture(final PictureCallback pictureCallback) {
        if (camera == null || state != CameraState.IDLE) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(getPictureRotation());
        camera.setParameters(parameters);
        state = CameraState.TAKING_PICTURES;
        callback.disableSelection();
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                pictureCallback.onPictureTaken(data, -1, -1, 1);
            }
        });
    }

    /** Ends TAKING_PICTURES: the preview, stopped by the picture, runs again. */
    public void finishCapture() {
        if (state == CameraState.TAKING_PICTURES) {
            state = CameraState.PREVIEW_STOPPED;
            startPreview();
        }
    }

    /**
     * Focuses once when the preview is idle. The state is FOCUSING until the camera answers;
     * autoFocusCallback (may be null) then gets the answer.
     */
    public void autoFocus(final Camera.AutoFocusCallback autoFocusCallback) {
        if (camera == null || state != CameraState.IDLE) {
            return;
        }
        state = CameraState.FOCUSING;
        callback.onFocusStart();
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera c) {
                if (state == CameraState.FOCUSING) {
                    state = CameraState.IDLE;
                }
                callback.onFocusEnd();
                if (autoFocusCallback != null) {
                    autoFocusCallback.onAutoFocus(success, c);
                }
            }
        });
    }

    public String getFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public void setFlashMode(String flashMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);
        callback.onFlashModeChanged(flashMode);
    }

    public List<String> getSupportedFlashModes() {
        return camera == null ? null : camera.getParameters().getSupportedFlashModes();
    }

    /** The camera supports one of the flash modes the app offers, and the app allows flash. */
    public boolean isFlashSupported() {
        List<String> modes = getSupportedFlashModes();
        if (modes == null || !paramsProvider.isFlashEnabled()) {
            return false;
        }
        for (String mode : paramsProvider.getFlashModes()) {
            if (modes.contains(mode)) {
                return true;
            }
        }
        return false;
    }

    public boolean isZoomSupported() {
        return camera != null && camera.getParameters().isZoomSupported();
    }

    public int getMaxZoom() {
        return isZoomSupported() ? camera.getParameters().getMaxZoom() : 0;
    }

    public int getZoom() {
        return isZoomSupported() ? camera.getParameters().getZoom() : 0;
    }

    public void setZoom(int zoom) {
        if (!isZoomSupported()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
        callback.onZoomChanged(zoom, parameters.getMaxZoom());
    }

    public boolean isFocusAreaSupported() {
        return camera != null && camera.getParameters().getMaxNumFocusAreas() > 0;
    }

    public boolean isMeteringAreaSupported() {
        return camera != null && camera.getParameters().getMaxNumMeteringAreas() > 0;
    }

    public void setFocusAreas(List<Camera.Area> areas) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusAreas(areas);
        camera.setParameters(parameters);
    }

    public void setMeteringAreas(List<Camera.Area> areas) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setMeteringAreas(areas);
        camera.setParameters(parameters);
    }

    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public List<Camera.Size> getSupportedPreviewSizes() {
        return camera == null ? null : camera.getParameters().getSupportedPreviewSizes();
    }

    public List<Camera.Size> getSupportedPictureSizes() {
        return camera == null ? null : camera.getParameters().getSupportedPictureSizes();
    }
}
