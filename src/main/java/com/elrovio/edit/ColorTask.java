/*
 * Does the background part of a color change. It sets the value, applies edits with false, renders
 * into the activity's preview bitmap, posts BitmapUpdateRunnable to the handler and then clears
 * busy.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class ColorTask extends AsyncDialogTask {
    final ColorActivity activity;
    final int value;

    ColorTask(ColorActivity activity, Activity host, boolean cancelable, int value) {
        super(host, cancelable);
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void execute() {
        activity.editControl.setColorValue(value);
        activity.editControl.applyEdits(false);
        activity.editControl.setRenderBitmap(activity.previewBitmap);
        activity.handler.post(new BitmapUpdateRunnable(this));
        // busy is cleared on the worker thread, so another change can start before the posted
        // update has run.
        activity.busy = false;
    }
}
