/*
 * Handles the top check boxes, and only the grid box has any effect. While the activity is busy,
 * capturing or showing filters, the handler returns at once, though the box itself still shows its
 * new state. Otherwise it closes the settings popup, hides the exposure bar and both focus views,
 * stores the grid state in isGridEnabled and AppSettings, updates the preview layout and logs an
 * on or off event.
 */
package com.elrovio.camera;

import android.view.View;
import android.widget.CompoundButton;

import com.elrovio.config.AppSettings;
import com.elrovio.effect.FlurryEventLogger;

/**
 * 顶部勾选框监听器
 *
 */
class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CameraActivity activity;

    ToggleCheckListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (activity.isBusy
                || activity.isCapturing
                || activity.isFilterVisible) {
            return;
        }
        activity.dismissSettingsPopup();
        activity.exposureSeekBar.setVisibility(View.GONE);
        switch (buttonView.getId()) {
        case R.id.grid_chkbox:
            activity.focusViewFront.setVisibility(View.INVISIBLE);
            activity.focusViewBack.setVisibility(View.INVISIBLE);
            
            activity.isGridEnabled = isChecked;
            AppSettings.setGridEnabled(
                    activity, isChecked);
            activity.updatePreviewLayout(isChecked, false);
            if (activity.isGridEnabled) {
                FlurryEventLogger.logStringEvent(activity, activity.getString(R.string.minus_double_screen_focus_on));
            }else{
                FlurryEventLogger.logStringEvent(activity, activity.getString(R.string.minus_double_screen_focus_off));
            }
            break;
        default:
            break;
        }
    }
}
