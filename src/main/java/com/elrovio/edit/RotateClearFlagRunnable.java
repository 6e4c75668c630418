/*
 * Posted runnable whose only work is setting RotateActivity's clicksBlocked back to false.
 */
package com.elrovio.edit;

class RotateClearFlagRunnable implements Runnable {
    final RotateActivity activity;

    RotateClearFlagRunnable(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.clicksBlocked = false;
    }
}
