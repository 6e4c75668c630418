/*
 * Callbacks for the settings popup's three check boxes, each receiving the new state.
 */
package com.elrovio.camera;

public interface SettingsListener {
    public void onFirstOptionChanged(boolean isChecked);
    public void onSecondOptionChanged(boolean isChecked);
    public void onThirdOptionChanged(boolean isChecked);
}
