/*
 * Posted runnable that sets the given result code and finishes FadeActivity, clearing isBusy only
 * after finish().
 */
package com.elrovio.edit;

class FadeFinishRunnable implements Runnable {
    final FadeActivity activity;
    final int resultCode;

    FadeFinishRunnable(FadeActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        this.activity.setResult(this.resultCode);
        this.activity.finish();
        this.activity.isBusy = false;
    }
}
