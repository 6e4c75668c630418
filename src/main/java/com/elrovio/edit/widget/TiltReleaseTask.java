package com.elrovio.edit.widget;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class TiltReleaseTask extends AsyncDialogTask {

    final ViewEditWeak editView;

    TiltReleaseTask(ViewEditWeak editView, Activity activity, boolean cancelable) {
        super(activity, cancelable);
        this.editView = editView;
    }

    /**
     * done is set only after release returns. If it throws, done stays unset.
     */
    @Override
    public void execute() {
        editView.editor.release(editView.sourceRef.get());
        editView.done = true;
    }
}
