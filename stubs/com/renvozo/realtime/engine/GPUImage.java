/*
 * Stand-in for com.renvozo.realtime.engine.GPUImage, the realtime GPU filter renderer, which no
 * registry serves and which is not rebuilt here. Written from its callers in com.elrovio.camera,
 * under the names they call (the renderer's own short names a(...)). It takes the calls and renders
 * nothing: it only hands the camera a texture to preview into, as the renderer does.
 */
package com.renvozo.realtime.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.renvozo.realtime.callback.GpuCallback;
import com.renvozo.realtime.filter.FilterConfig;
import com.renvozo.realtime.filter.FilterParamater;

public class GPUImage {

    public enum ScaleType {
        CENTER_CROP
    }

    private FilterConfig filterConfig;
    private FilterParamater filterParamater;
    private GLSurfaceView surfaceView;
    private ScaleType scaleType;
    private SurfaceTexture texture;
    private boolean paused;

    /**
     * mode 0 takes preview frames from a SurfaceTexture, mode 1 from preview callback bytes.
     */
    public GPUImage(Context context, FilterConfig filterConfig, int mode) {
        this.filterConfig = filterConfig;
    }

    /** Binds the view the filtered preview is drawn on. */
    public void a(GLSurfaceView surfaceView, ScaleType scaleType) {
        this.surfaceView = surfaceView;
        this.scaleType = scaleType;
    }

    /**
     * Sets up the camera for the given display orientation and facing: the preview is stopped and
     * restarted on the renderer's texture, and each frame on it is reported.
     */
    public void a(final GpuCallback callback, int orientation, boolean frontFacing, boolean flip) {
        callback.stopPreview();
        if (texture == null) {
            texture = new SurfaceTexture(0);
        }
        texture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                callback.onSurfaceUpdated(surfaceTexture);
            }
        });
        callback.setPreviewTexture(texture);
    }

    /** Sets the strength of the current filter. */
    public void a(FilterParamater filterParamater) {
        this.filterParamater = filterParamater;
    }

    /** Sets the filter. */
    public void a(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    /** Releases the renderer. */
    public void a() {
        if (texture != null) {
            texture.release();
            texture = null;
        }
        surfaceView = null;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Takes a preview frame (mode 1); nothing is drawn. */
    public void updatePreviewFrame(byte[] data, int width, int height) {
    }
}
