package com.elrovio.edit.widget;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class EditTimeout extends AsyncDialogTask {

    final ViewEditWeak editView;

    EditTimeout(ViewEditWeak editView, Activity activity, boolean flag) {
        super(activity, flag);
        this.editView = editView;
    }

    /**
     * done is set only after apply returns. If apply throws, done stays unset.
     */
    @Override
    public void execute() {
        editView.editor.apply(editView.sourceRef.get());
        editView.done = true;
    }
}
