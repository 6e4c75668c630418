/*
 * Renders the enhance screen in the background. It converts the three slider percentages to levels
 * and applies them to the edit control. It then renders into the activity bitmap, posts
 * EnhanceResultRunnable to the UI thread and clears busy.
 */
package com.elrovio.edit;

import android.app.Activity;

import com.elrovio.edit.helper.ViewAnimator;
import com.elrovio.effect.AsyncDialogTask;

class EnhanceTask extends AsyncDialogTask {
    final EnhanceActivity activity;

    EnhanceTask(EnhanceActivity activity, Activity host, boolean cancelable) {
        super(host, cancelable);
        this.activity = activity;
    }


    @Override
    public void execute() {
        // ViewAnimator.percentToLevel turns each slider percentage into the level that
        // setEnhanceValues takes.
        int brightness = ViewAnimator.percentToLevel(activity.brightnessValue);
        int contrast = ViewAnimator.percentToLevel(activity.contrastValue);
        int sharpen = ViewAnimator.percentToLevel(activity.sharpenValue);

        activity.editControl.setEnhanceValues(brightness, contrast, sharpen);
        activity.editControl.applyEdits(false);
        // Later tells revertEditor in EnhanceCancelTask that values were applied.
        activity.isApplying = true;

        // Rendering comes after applyEdits, so EnhanceResultRunnable shows the bitmap with the new
        // values.
        activity.editControl.setRenderBitmap(activity.bitmap);
        activity.runOnUiThread(new EnhanceResultRunnable(this));

        activity.isBusy = false;
    }
}
