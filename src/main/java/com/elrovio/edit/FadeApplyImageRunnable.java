package com.elrovio.edit;

class FadeApplyImageRunnable implements Runnable {
    final FadeApplyTask task;

    FadeApplyImageRunnable(FadeApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shows the updated bitmap and passes it to comparePreviewer.
        this.task.activity.imageView.setImageBitmap(this.task.activity.bitmap);
        this.task.activity.comparePreviewer.setOriginalBitmap(this.task.activity.bitmap);
    }
}
