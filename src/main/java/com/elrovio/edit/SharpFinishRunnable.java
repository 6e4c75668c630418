/*
 * Posted runnable that sets the result code and finishes SharpActivity, clearing working only
 * after finish().
 */
package com.elrovio.edit;

class SharpFinishRunnable implements Runnable {
    final SharpActivity activity;
    final int resultCode;

    SharpFinishRunnable(SharpActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        this.activity.setResult(this.resultCode);
        this.activity.finish();
        this.activity.working = false;
    }
}
