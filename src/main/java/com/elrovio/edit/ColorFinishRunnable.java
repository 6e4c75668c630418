/*
 * Sets the given result code on ColorActivity, finishes it and then clears its busy flag.
 * setResult comes first because a result set after finish is not delivered.
 */
package com.elrovio.edit;

class ColorFinishRunnable implements Runnable {

    final ColorActivity activity;

    final int resultCode;

    ColorFinishRunnable(ColorActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        activity.setResult(resultCode);
        activity.finish();
        activity.busy = false;
    }
}
