package com.elrovio.camera;

/**
 * The first option maps to the rear setting and the second to the timer. The third ignores its
 * flag and just toggles the grid.
 */
class CameraSettingsAdapter implements SettingsListener {
    final CameraActivity activity;

    CameraSettingsAdapter(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOptionChanged(boolean enabled) {
        activity.onRearChanged(enabled);
    }

    @Override
    public void onSecondOptionChanged(boolean enabled) {
        activity.onTimerChanged(enabled);
    }

    @Override
    public void onThirdOptionChanged(boolean enabled) {
        activity.toggleGrid();
    }
}
