package com.elrovio.camera;

/**
 * The first option sets the delayed shot and the second the clock. The third ignores its flag and
 * just toggles the guide lines.
 */
class CameraSettingsAdapter implements SettingsListener {
    final CameraActivity activity;

    CameraSettingsAdapter(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOptionChanged(boolean enabled) {
        activity.setShootMode(enabled);
    }

    @Override
    public void onSecondOptionChanged(boolean enabled) {
        activity.setTimerVisible(enabled);
    }

    @Override
    public void onThirdOptionChanged(boolean enabled) {
        activity.toggleGrid();
    }
}
