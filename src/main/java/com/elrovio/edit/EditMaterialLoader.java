/*
 * Builds a new MaterialPayStatus and stores what refreshPayStatus returns in
 * activity.unlockCounts, replacing any earlier value.
 */
package com.elrovio.edit;

import com.elrovio.material.MaterialPayStatus;

class EditMaterialLoader implements Runnable {

    final EditActivity activity;

    EditMaterialLoader(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.unlockCounts = new MaterialPayStatus()
                .refreshPayStatus(activity);
    }
}
