package com.elrovio.edit;

class SharpApplyImageRunnable implements Runnable {
    final SharpApplyTask task;

    SharpApplyImageRunnable(SharpApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shows the processed originalBitmap and passes it to sharpProcessor.
        this.task.listener3.runnable.activity.imageView.setImageBitmap(this.task.listener3.runnable.activity.originalBitmap);
        this.task.listener3.runnable.activity.sharpProcessor.setOriginalBitmap(this.task.listener3.runnable.activity.originalBitmap);
    }
}
