package com.elrovio.effect;

import android.content.Context;

import com.elrovio.config.AppSettings;

/**
 * The camera's state at the moment of a shot, for FlurryEventLogger.logFilterSettings. The timer
 * and the filter strength come from the stored camera settings.
 */
public class CameraStats {
    private final Context context;
    private int zoom;
    private boolean frontCamera;
    private boolean gridEnabled;
    private String flashMode;
    private boolean meteringTouched;
    private boolean focusTouched;
    private boolean guideLineShown;
    private String filterName;

    public CameraStats(Context context) {
        this.context = context;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCameraFacing(boolean front) {
        this.frontCamera = front;
    }

    /**
     * "front" or "back", as AppSettings.getCameraFacing gives it.
     */
    public void setCameraFacing(String facing) {
        setCameraFacing("front".equals(facing));
    }

    public void setGridEnabled(boolean gridEnabled) {
        this.gridEnabled = gridEnabled;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public void setMeteringTouched(boolean meteringTouched) {
        this.meteringTouched = meteringTouched;
    }

    public void setFocusTouched(boolean focusTouched) {
        this.focusTouched = focusTouched;
    }

    public void setGuideLineShown(boolean guideLineShown) {
        this.guideLineShown = guideLineShown;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public boolean isFlashOn() {
        return "on".equals(flashMode);
    }

    public boolean isTimerOn() {
        return AppSettings.isDelayShoot(context);
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * The camera has no HDR mode.
     */
    public boolean isHdrOn() {
        return false;
    }

    public boolean isGridOn() {
        return gridEnabled;
    }

    public String getFilterName() {
        return filterName;
    }

    /**
     * The stored strength of the current filter, null when none is stored.
     */
    public String getFilterParam() {
        return AppSettings.getFilterStrength(context, String.valueOf(AppSettings.getFilterId(context)));
    }

    /**
     * The zoom, 0 to 100.
     */
    public int getIntensity() {
        return zoom;
    }
}
