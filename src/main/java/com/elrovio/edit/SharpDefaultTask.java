package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class SharpDefaultTask extends AsyncDialogTask {
    final SharpAnimationListener listener;

    SharpDefaultTask(SharpAnimationListener listener, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.listener = listener;
    }

    @Override
    public void execute() {
        // A default strength of 0.5 is applied only when editControl.hasSharp() is false. working is
        // cleared either way, before the posted update runs.
        if (!this.listener.runnable.activity.editControl.hasSharp()) {
            this.listener.runnable.activity.editControl.setSharpValue(0.5f);
            this.listener.runnable.activity.isApplying = true;
            this.listener.runnable.activity.editControl.applyEdits(false);
            this.listener.runnable.activity.editControl.setRenderBitmap(this.listener.runnable.activity.originalBitmap);
            this.listener.runnable.activity.handler.post(new SharpDefaultImageRunnable(this));
        }
        this.listener.runnable.activity.working = false;
    }
}
