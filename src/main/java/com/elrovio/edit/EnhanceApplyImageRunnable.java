package com.elrovio.edit;

class EnhanceApplyImageRunnable implements Runnable {
    final EnhanceApplyTask2 task;

    EnhanceApplyImageRunnable(EnhanceApplyTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shows the processed bitmap and hands the same bitmap to imageEditor.
        this.task.listener2.runnable.activity.imageView.setImageBitmap(this.task.listener2.runnable.activity.bitmap);
        this.task.listener2.runnable.activity.imageEditor.setOriginalBitmap(this.task.listener2.runnable.activity.bitmap);
    }
}
