package com.elrovio.edit;

class SharpImageUpdateRunnable implements Runnable {
    final SharpApplyTask task;

    SharpImageUpdateRunnable(SharpApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shows the processed originalBitmap and passes it to sharpProcessor.
        this.task.activity.imageView.setImageBitmap(this.task.activity.originalBitmap);
        this.task.activity.sharpProcessor.setOriginalBitmap(this.task.activity.originalBitmap);
    }
}
