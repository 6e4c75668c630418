/*
 * Started by FadeAnimationListener once the bottom panel has slid in, this task sets the default
 * fade, renders it into the activity's bitmap and posts FadeDefaultImageRunnable to show that
 * bitmap.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class FadeDefaultTask extends AsyncDialogTask {
    final FadeAnimationListener listener;

    FadeDefaultTask(FadeAnimationListener listener, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.listener = listener;
    }

    @Override
    public void execute() {
        // The effect is applied only when editControl.hasFade() is false. isBusy is cleared in both
        // cases.
        if (!this.listener.runnable.activity.editControl.hasFade()) {
            // 6 is FadeEditor's default level; 0 would mean no fade.
            this.listener.runnable.activity.editControl.setFadeValue(6);
            this.listener.runnable.activity.isApplying = true;
            this.listener.runnable.activity.editControl.applyEdits(false);
            this.listener.runnable.activity.editControl.setRenderBitmap(this.listener.runnable.activity.bitmap);
            // The view updates go through the handler rather than running on the thread that runs
            // execute.
            this.listener.runnable.activity.handler.post(new FadeDefaultImageRunnable(this));
        }
        this.listener.runnable.activity.isBusy = false;
    }
}
