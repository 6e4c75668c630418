/*
 * Ends the enhance screen: clears busy, sets the given result code and then finishes the activity.
 */
package com.elrovio.edit;

class FinishRunnable implements Runnable {
    final EnhanceActivity activity;
    final int resultCode;

    FinishRunnable(EnhanceActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    public void run() {
        activity.isBusy = false;
        activity.setResult(resultCode);
        activity.finish();
    }
}
