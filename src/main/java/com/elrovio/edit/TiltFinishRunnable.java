/*
 * Posted runnable that sets the result code and finishes TiltActivity, clearing busy only after
 * finish().
 */
package com.elrovio.edit;

class TiltFinishRunnable implements Runnable {
    final TiltActivity activity;
    final int resultCode;

    TiltFinishRunnable(TiltActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        this.activity.setResult(this.resultCode);
        this.activity.finish();
        this.activity.busy = false;
    }
}
