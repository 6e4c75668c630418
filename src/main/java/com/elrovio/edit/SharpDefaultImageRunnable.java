/*
 * Posted to the activity's handler by SharpDefaultTask.execute, so that the sharpened bitmap
 * reaches the image view and comparePreviewer on that handler's thread.
 */
package com.elrovio.edit;

class SharpDefaultImageRunnable implements Runnable {
    final SharpDefaultTask task;

    SharpDefaultImageRunnable(SharpDefaultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shows the processed originalBitmap and passes it to comparePreviewer.
        this.task.listener.runnable.activity.imageView.setImageBitmap(this.task.listener.runnable.activity.originalBitmap);
        // The image view and comparePreviewer are handed the same bitmap object, so both show the
        // same pixels.
        this.task.listener.runnable.activity.comparePreviewer.setOriginalBitmap(this.task.listener.runnable.activity.originalBitmap);
    }
}
