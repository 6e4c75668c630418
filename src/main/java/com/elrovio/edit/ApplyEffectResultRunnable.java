package com.elrovio.edit;

import android.graphics.Bitmap;

class ApplyEffectResultRunnable implements Runnable {
    final ApplyEffectTask outer;

    ApplyEffectResultRunnable(ApplyEffectTask task) {
        this.outer = task;
    }

    public void run() {
        // Clearing this lets ItemSelectListener accept the next selection.
        outer.activity.needsRefresh = false;
        Bitmap b = outer.activity.editControl.getRenderedBitmap();
        // A null render keeps the previous image on screen.
        if (b != null) {
            outer.activity.previewImage.setImageBitmap(b);
            outer.activity.editBitmap = b;
        }
        // Position 0 drops the current editor after the render.
        if (outer.levelData.getPosition() == 0) {
            outer.activity.editControl.removeCurrentEditor();
        }
    }
}
