/*
 * Finishes the crop screen. It returns the result code with an extra that asks EditActivity for
 * its special image animation, recycles the source and cut bitmaps, clears busy and finishes.
 */
package com.elrovio.edit;

import android.content.Intent;

class CutFinishRunnable implements Runnable {

    final CutActivity activity;
    final int resultCode;

    CutFinishRunnable(CutActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra(EditActivity.EXTRA_NEED_SPECIAL_IMG_ANIM, true);
        activity.setResult(resultCode, intent);
        // Each bitmap is recycled only if it is present and not already recycled, and its field is
        // then nulled so no later read gets the recycled object.
        if (activity.sourceBitmap != null && !activity.sourceBitmap.isRecycled()) {
            activity.sourceBitmap.recycle();
            activity.sourceBitmap = null;
        }
        if (activity.cutBitmap != null && !activity.cutBitmap.isRecycled()) {
            activity.cutBitmap.recycle();
            activity.cutBitmap = null;
        }
        // busy is cleared before finish is called.
        activity.busy = false;
        activity.finish();
    }
}
