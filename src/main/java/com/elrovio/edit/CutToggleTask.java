package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class CutToggleTask extends AsyncDialogTask {

    final CutActivity activity;

    CutToggleTask(CutActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.applyCrop(true);
    }

}
