/*
 * Delayed runnable from TiltShowHintRunnable that enables hintView again, reaching the activity
 * through that runnable.
 */
package com.elrovio.edit;

class TiltEnableHintRunnable implements Runnable {
    final TiltShowHintRunnable task;

    TiltEnableHintRunnable(TiltShowHintRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.hintView.setEnabled(true);
    }
}
