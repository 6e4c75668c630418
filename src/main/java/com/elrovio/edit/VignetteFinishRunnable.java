/*
 * Sets the result code, finishes VignetteActivity and clears its busy flag. setResult comes first
 * because a result set after finish is not delivered.
 */
package com.elrovio.edit;

class VignetteFinishRunnable implements Runnable {

    final VignetteActivity activity;

    final int resultCode;

    VignetteFinishRunnable(VignetteActivity activity, int resultCode) {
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
