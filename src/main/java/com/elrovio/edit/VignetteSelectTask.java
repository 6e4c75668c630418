package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class VignetteSelectTask extends AsyncDialogTask {

    final VignetteActivity activity;

    final int selection;

    VignetteSelectTask(VignetteActivity activity, Activity host, boolean cancelable, int selection) {
        super(host, cancelable);
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void execute() {
        activity.editControl.setVignetteValue(selection);
        activity.editControl.applyEdits(false);

        activity.editControl.setRenderBitmap(activity.bitmap);
        activity.handler.post(new VignetteImageUpdater(this));
        activity.busy = false;
    }
}
