/*
 * UI-thread step after EnhanceTask renders: shows the updated bitmap and also makes it the compare
 * previewer's original image.
 */
package com.elrovio.edit;

class EnhanceResultRunnable implements Runnable {
    final EnhanceTask task;

    EnhanceResultRunnable(EnhanceTask task) {
        this.task = task;
    }

    public void run() {
        task.activity.imageView.setImageBitmap(task.activity.bitmap);
        task.activity.comparePreviewer.setOriginalBitmap(task.activity.bitmap);
    }
}
