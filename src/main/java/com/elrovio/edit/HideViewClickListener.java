/*
 * Click handler that hides the clicked view and unchecks the compare checkbox, keeping the two in
 * step.
 */
package com.elrovio.edit;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final EditActivity activity;

    HideViewClickListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        v.setVisibility(View.GONE);
        activity.compareCheckBox.setChecked(false);
    }
}
