/*
 * Background task that updates tiltView's preview, zeroes its pending redraw count and then sends
 * message 4098, which TiltMessageHandler handles as a redraw plus a strength-bar sync.
 */
package com.elrovio.edit;

import android.app.Activity;
import android.os.Message;

import com.elrovio.effect.AsyncDialogTask;

class TiltApplyTask extends AsyncDialogTask {
    final TiltActivity activity;
    final boolean render;

    TiltApplyTask(TiltActivity activity, Activity host, boolean cancelable, boolean render) {
        super(host, cancelable);
        this.activity = activity;
        this.render = render;
    }

    @Override
    public void execute() {
        Message m;
        // render is passed straight to updatePreview.
        this.activity.tiltView.updatePreview(this.render);
        // tiltView.pendingRedraws always ends at 0 here, so message 4098 takes the bar-sync branch.
        if (this.activity.tiltView.pendingRedraws == 255) {
            this.activity.tiltView.pendingRedraws--;
        }
        this.activity.tiltView.pendingRedraws = 0;
        if (this.activity.tiltView.pendingRedraws < 0) {
            this.activity.tiltView.pendingRedraws = 0;
        }
        // A new Message is built on each run rather than obtained from a pool.
        m = new Message();
        m.what = 4098;
        this.activity.handler.sendMessage(m);
    }
}
