package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class EnhanceApplyTask2 extends AsyncDialogTask {
    final FadeAnimationListener listener2;

    EnhanceApplyTask2(FadeAnimationListener listener2, Activity activity, boolean modal) {
        super(activity, modal);
        this.listener2 = listener2;
    }

    @Override
    public void execute() {
        // The effect is applied only when editControl.hasFade() is false. isBusy is cleared in both
        // cases.
        if (!this.listener2.runnable.activity.editControl.hasFade()) {
            this.listener2.runnable.activity.editControl.setFadeValue(6);
            this.listener2.runnable.activity.isApplying = true;
            this.listener2.runnable.activity.editControl.applyEdits(false);
            this.listener2.runnable.activity.editControl.setRenderBitmap(this.listener2.runnable.activity.bitmap);
            // The view update is posted to handler instead of running inside this task.
            this.listener2.runnable.activity.handler.post(new EnhanceApplyImageRunnable(this));
        }
        this.listener2.runnable.activity.isBusy = false;
    }
}
