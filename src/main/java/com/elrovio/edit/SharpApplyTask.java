package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.effect.AsyncDialogTask;

class SharpApplyTask extends AsyncDialogTask {
    final SharpAnimationListener listener3;

    SharpApplyTask(SharpAnimationListener listener3, Activity activity, boolean modal) {
        super(activity, modal);
        this.listener3 = listener3;
    }

    @Override
    public void execute() {
        // A default strength of 0.5 is applied only when editControl.hasSharp() is false. working is
        // cleared either way, before the posted update runs.
        if (!this.listener3.runnable.activity.editControl.hasSharp()) {
            this.listener3.runnable.activity.editControl.setSharpValue(0.5f);
            this.listener3.runnable.activity.busy = true;
            this.listener3.runnable.activity.editControl.applyEdits(false);
            this.listener3.runnable.activity.editControl.setRenderBitmap(this.listener3.runnable.activity.originalBitmap);
            this.listener3.runnable.activity.handler.post(new SharpApplyImageRunnable(this));
        }
        this.listener3.runnable.activity.working = false;
    }
}
