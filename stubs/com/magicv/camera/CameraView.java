/*
 * Stand-in for com.magicv.camera.CameraView of the camera library, which no registry serves.
 * Written from its use in com.elrovio.camera.CameraActivity and its layout.
 */
package com.magicv.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The preview area: a GLSurfaceView for the realtime renderer. It opens the camera of its
 * CameraHolder on resume and releases it on pause.
 */
public class CameraView extends FrameLayout {
    private final GLSurfaceView glSurfaceView;
    private CameraHolder cameraHolder;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glSurfaceView = new GLSurfaceView(context);
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCameraHolder(CameraHolder cameraHolder) {
        this.cameraHolder = cameraHolder;
    }

    public GLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    /**
     * Opens the camera. Without the realtime renderer nothing else asks for the preview, so it is
     * started here.
     */
    public void resume() {
        cameraHolder.openCamera();
        if (!cameraHolder.paramsProvider.isRealtimeFilterSupported()) {
            cameraHolder.startPreview();
        }
    }

    public void pause() {
        cameraHolder.releaseCamera();
    }
}
