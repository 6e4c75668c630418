/*
 * Ends RotateActivity. It returns the result code with an intent that sets
 * EXTRA_NEED_SPECIAL_IMG_ANIM to true, and stops rotateView and releases its bitmap before
 * finishing.
 */
package com.elrovio.edit;

import android.content.Intent;

class RotateFinishRunnable implements Runnable {
    final RotateActivity activity;
    final int resultCode;

    RotateFinishRunnable(RotateActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra(EditActivity.EXTRA_NEED_SPECIAL_IMG_ANIM, true);
        this.activity.setResult(this.resultCode, intent);
        // rotateView is stopped before its bitmap is released, and both happen before the activity
        // finishes.
        this.activity.rotateView.stopAnimation();
        this.activity.rotateView.releaseBitmap();
        // clicksBlocked is cleared before finish().
        this.activity.clicksBlocked = false;
        this.activity.finish();
    }
}
