/*
 * Flips shootMode between 0 and 1 on each click, ignoring clicks while the activity is busy; any
 * other value is left unchanged.
 */
package com.elrovio.camera;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final CameraActivity activity;

    ToggleClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isBusy)
            return;

        switch (activity.shootMode) {
            case 0: {
                activity.shootMode = 1;
                break;
            }
            case 1: {
                activity.shootMode = 0;
                break;
            }
        }
    }
}
