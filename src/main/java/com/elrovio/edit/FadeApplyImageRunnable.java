package com.elrovio.edit;

class FadeApplyImageRunnable implements Runnable {
    final FadeApplyTask task;

    FadeApplyImageRunnable(FadeApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shows the updated bitmap and passes it to imageEditor.
        this.task.activity.imageView.setImageBitmap(this.task.activity.bitmap);
        this.task.activity.imageEditor.setOriginalBitmap(this.task.activity.bitmap);
    }
}
