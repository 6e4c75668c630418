/*
 * On the UI thread, after ApplyEffectTask has rendered a filter, shows the rendered bitmap in the
 * preview and keeps it as the edit bitmap. It also clears needsRefresh so new selections are
 * accepted again.
 */
package com.elrovio.edit;

import android.graphics.Bitmap;

class ApplyEffectResultRunnable implements Runnable {
    final ApplyEffectTask task;

    ApplyEffectResultRunnable(ApplyEffectTask task) {
        this.task = task;
    }

    public void run() {
        task.activity.needsRefresh = false;
        Bitmap b = task.activity.editControl.getRenderedBitmap();
        if (b != null) {
            task.activity.previewImage.setImageBitmap(b);
            task.activity.editBitmap = b;
        }
        // Selecting the item at position 0 also removes the current editor from the control.
        if (task.filterItem.getPosition() == 0) {
            task.activity.editControl.removeCurrentEditor();
        }
    }
}
