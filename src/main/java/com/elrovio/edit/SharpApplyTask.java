/*
 * Background task that sets a sharpening strength on editControl, renders into originalBitmap and
 * posts SharpImageUpdateRunnable to display it.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class SharpApplyTask extends AsyncDialogTask {
    final SharpActivity activity;
    final float strength;

    SharpApplyTask(SharpActivity activity, Activity host, boolean cancelable, float strength) {
        super(host, cancelable);
        this.activity = activity;
        this.strength = strength;
    }

    @Override
    public void execute() {
        // Same steps as SharpDefaultTask, but with a caller-given strength and no hasSharp() check.
        this.activity.editControl.setSharpValue(this.strength);
        this.activity.editControl.applyEdits(false);
        this.activity.editControl.setRenderBitmap(this.activity.originalBitmap);
        this.activity.handler.post(new SharpImageUpdateRunnable(this));
        // working is cleared as soon as the update is posted, before SharpImageUpdateRunnable has
        // run.
        this.activity.working = false;
    }
}
