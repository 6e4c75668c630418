/*
 * Saves the edit screen in the background. It applies edits with true, then posts
 * SaveCompleteRunnable to the activity's handler so that saveAndShare runs afterwards.
 */
package com.elrovio.edit;

import android.app.Activity;
import android.util.Log;

import com.elrovio.effect.AsyncDialogTask;

class SaveTask extends AsyncDialogTask {
    final EditActivity activity;

    SaveTask(EditActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }

    @Override
    public void execute() {
        Log.d("dev log", "click save");
        activity.editControl.applyEdits(true);
        Log.d("dev log", "click save end");
        activity.handler.post(new SaveCompleteRunnable(this));
    }
}
