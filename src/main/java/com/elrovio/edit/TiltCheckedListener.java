/*
 * Switches the tilt screen between two modes from a toggle. Checked prepares MODE_FREE and
 * unchecked prepares MODE_CONTROL, and each logs its own Flurry event after the mode is prepared.
 */
package com.elrovio.edit;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

class TiltCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final TiltActivity activity;

    TiltCheckedListener(TiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton ctrl, boolean value) {
        if (value) {
            activity.prepareTilt(TiltActivity.MODE_FREE);
            FlurryAgent.logEvent(activity.getString(R.string.fl_toggle_tilt_a));
        } else {
            activity.prepareTilt(TiltActivity.MODE_CONTROL);
            FlurryAgent.logEvent(activity.getString(R.string.fl_toggle_tilt_b));
        }
    }
}
