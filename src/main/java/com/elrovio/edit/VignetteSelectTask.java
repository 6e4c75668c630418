/*
 * Applies a chosen vignette level. It sets the level, applies the edits, renders into
 * activity.bitmap, posts VignetteImageUpdater to show the result and clears busy.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class VignetteSelectTask extends AsyncDialogTask {

    final VignetteActivity activity;

    final int level;

    VignetteSelectTask(VignetteActivity activity, Activity host, boolean cancelable, int level) {
        super(host, cancelable);
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void execute() {
        activity.editControl.setVignetteValue(level);
        activity.editControl.applyEdits(false);

        activity.editControl.setRenderBitmap(activity.bitmap);
        // The view is updated through the handler rather than here. busy is cleared right after
        // posting, so the update may not have run yet.
        activity.handler.post(new VignetteImageUpdater(this));
        activity.busy = false;
    }
}
