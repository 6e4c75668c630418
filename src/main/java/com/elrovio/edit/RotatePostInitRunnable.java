/*
 * Second setup step for the rotate view, run after RotateInitRunnable. It applies the saved
 * rotation or marks the initial one, applies mirroring, sets the adjust angle, removes one child
 * view from a layout and closes the loading dialog.
 */
package com.elrovio.edit;

import android.widget.RelativeLayout;

class RotatePostInitRunnable implements Runnable {
    /**
     * The outer runnable is kept only to reach its activity.
     */
    final RotateInitRunnable task;

    RotatePostInitRunnable(RotateInitRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A zero angle marks the view as at its initial rotation instead of applying a rotation.
        if (this.task.activity.degrees != 0.0f) {
            this.task.activity.applyRotation();
        } else {
            this.task.activity.rotateView.setInitRotate(true);
        }
        // xFlag and yFlag are checked separately, so when both are set the view is mirrored on
        // both axes in turn.
        if (this.task.activity.xFlag) {
            this.task.activity.rotateView.mirror(1.0f, -1.0f);
        }
        if (this.task.activity.yFlag) {
            this.task.activity.rotateView.mirror(-1.0f, 1.0f);
        }
        // lastScale is passed negated as the second argument.
        this.task.activity.rotateView.setAdjustAngle(0.0f, -this.task.activity.lastScale);
        ((RelativeLayout) this.task.activity.findViewById(2131558547)).removeView(this.task.activity.findViewById(2131558557));
        // The null and isShowing checks leave a missing or already closed dialog alone.
        if (this.task.activity.loadingDialog != null && this.task.activity.loadingDialog.isShowing()) {
            this.task.activity.loadingDialog.dismiss();
        }
    }
}
