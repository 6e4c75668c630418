package com.elrovio.edit;

import android.os.Handler;
import android.os.Message;

/**
 * TiltApplyTask sends message 4098 here.
 */
class TiltMessageHandler extends Handler {
    final TiltActivity activity;

    TiltMessageHandler(TiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4098:
                // While tiltView.pendingRedraws is positive only redraw() runs. The bar is synced
                // once it is 0 or less.
                if (this.activity.tiltView.pendingRedraws > 0) {
                    this.activity.tiltView.redraw();
                    break;
                }
                this.activity.tiltView.redraw();
                // syncing is true only around the setProgress calls below.
                this.activity.syncing = true;
                // Keep the strength bar in step with the view's radii
                if (this.activity.tiltView.mode == TiltActivity.MODE_CONTROL) {
                    // The rule is progress + 5 + inner == outer. For example, outer 60 and inner
                    // 20 give progress 35. modes other than these two leave the bar unchanged.
                    if (this.activity.strengthBar.getProgress() + 5 + this.activity.tiltView.getInnerRadius() != this.activity.tiltView.getOutRadius()) {
                        this.activity.strengthBar.setProgress((this.activity.tiltView.getOutRadius() - 5) - this.activity.tiltView.getInnerRadius());
                    }
                } else if (this.activity.tiltView.mode == TiltActivity.MODE_FREE && this.activity.strengthBar.getProgress() + 5 + this.activity.tiltView.getInnerRadius() != this.activity.tiltView.getOutRadius()) {
                    this.activity.strengthBar.setProgress((this.activity.tiltView.getOutRadius() - 5) - this.activity.tiltView.getInnerRadius());
                }
                this.activity.syncing = false;
                break;
            case 4101:
                this.activity.tiltView.redraw();
                break;
        }
        // Every message, handled or not, is passed on to the base Handler.
        super.handleMessage(msg);
    }
}
