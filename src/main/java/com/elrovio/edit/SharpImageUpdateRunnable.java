/*
 * Runs on the activity's handler after SharpApplyTask has rendered. It reaches SharpActivity
 * through that task and puts the same originalBitmap into both imageView and comparePreviewer.
 */
package com.elrovio.edit;

class SharpImageUpdateRunnable implements Runnable {
    final SharpApplyTask task;

    SharpImageUpdateRunnable(SharpApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shows the processed originalBitmap and passes it to comparePreviewer.
        this.task.activity.imageView.setImageBitmap(this.task.activity.originalBitmap);
        this.task.activity.comparePreviewer.setOriginalBitmap(this.task.activity.originalBitmap);
    }
}
