package com.elrovio.edit;

import android.app.Activity;
import android.os.Message;

import com.elrovio.effect.AsyncDialogTask;

class TiltApplyTask extends AsyncDialogTask {
    final TiltActivity activity;
    final boolean enabled;

    TiltApplyTask(TiltActivity activity, Activity host, boolean cancelable, boolean enabled) {
        super(host, cancelable);
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        Message m;
        this.activity.tiltView.a(this.enabled);
        // tiltView.g always ends at 0 here, so message 4098 takes the bar-sync branch.
        if (this.activity.tiltView.g == 255) {
            this.activity.tiltView.g--;
        }
        this.activity.tiltView.g = 0;
        if (this.activity.tiltView.g < 0) {
            this.activity.tiltView.g = 0;
        }
        // The sync is sent through handler instead of running inside this task.
        m = new Message();
        m.what = 4098;
        this.activity.handler.sendMessage(m);
    }
}
