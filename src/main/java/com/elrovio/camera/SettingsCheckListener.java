/*
 * Routes check changes from the settings popup's three check boxes, by view id, to the popup's
 * SettingsListener. Changes made before a listener is set, including those from the popup's own
 * constructor, are dropped, and other ids are ignored.
 */
package com.elrovio.camera;

import android.widget.CompoundButton;

/**
 * 设置监听器，如：显示网格等
 *
 */
class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsPopup owner;

    SettingsCheckListener(SettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner.listener == null) {
            return;
        }
        switch (buttonView.getId()) {
        case R.id.camera_first_checked:
            owner.listener.onFirstOptionChanged(isChecked);
            break;
        case R.id.camera_second_checked:
            owner.listener.onSecondOptionChanged(isChecked);
            break;
        case R.id.camera_third_checked:
            owner.listener.onThirdOptionChanged(isChecked);
            break;
        }
    }
}
