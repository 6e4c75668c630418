/*
 * Background task that sets a fade value on editControl and renders it into the activity's bitmap.
 * It then posts FadeApplyImageRunnable to the activity's handler to show the result.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class FadeApplyTask extends AsyncDialogTask {
    final FadeActivity activity;
    final int value;

    FadeApplyTask(FadeActivity activity, Activity host, boolean cancelable, int value) {
        super(host, cancelable);
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void execute() {
        // value is set on editControl before the bitmap is processed.
        this.activity.editControl.setFadeValue(this.value);
        this.activity.editControl.applyEdits(false);
        this.activity.editControl.setRenderBitmap(this.activity.bitmap);
        this.activity.handler.post(new FadeApplyImageRunnable(this));
        // isBusy is cleared as soon as the update is posted, before FadeApplyImageRunnable has
        // run.
        this.activity.isBusy = false;
    }
}
