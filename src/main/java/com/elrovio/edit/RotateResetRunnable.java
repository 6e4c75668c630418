/*
 * Posted runnable that RotateActivity can use to rerun its rotate-view setup from a freshly
 * prepared editControl.
 */
package com.elrovio.edit;

class RotateResetRunnable implements Runnable {
    final RotateActivity activity;

    RotateResetRunnable(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // editControl is reset before postInitRotateView redraws.
        this.activity.editControl.prepare();
        this.activity.postInitRotateView();
    }
}
